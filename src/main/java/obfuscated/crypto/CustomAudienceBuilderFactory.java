/*
 * Returns a new CustomAudience.Builder on each call, so callers never share one builder.
 */
package obfuscated.crypto;

import android.adservices.customaudience.CustomAudience;

public final class CustomAudienceBuilderFactory {
    public static CustomAudience.Builder newBuilder() {
        return new CustomAudience.Builder();
    }
}
