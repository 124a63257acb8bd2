package obfuscated.crypto;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestFactory {
    /**
     * Creates a new builder for DeletionRequest.
     *
     * @return a new builder instance
     */
    public static DeletionRequest.Builder createBuilder() {
        // Returns a new builder on each call with no fields preset.
        return new DeletionRequest.Builder();
    }
}
