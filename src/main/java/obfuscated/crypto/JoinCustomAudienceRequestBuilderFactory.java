/*
 * Returns a new JoinCustomAudienceRequest.Builder on each call, so no builder state is shared
 * between callers.
 */
package obfuscated.crypto;

import android.adservices.customaudience.JoinCustomAudienceRequest;

public final class JoinCustomAudienceRequestBuilderFactory {
    public static JoinCustomAudienceRequest.Builder newBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
}
