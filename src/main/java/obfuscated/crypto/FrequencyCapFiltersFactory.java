package obfuscated.crypto;

import android.adservices.common.FrequencyCapFilters;

public final class FrequencyCapFiltersFactory {
    /**
     * Creates a new builder for FrequencyCapFilters.
     *
     * @return a new builder instance
     */
    public static FrequencyCapFilters.Builder createBuilder() {
        // A fresh, empty builder on each call; no filters are preset.
        return new FrequencyCapFilters.Builder();
    }
}
