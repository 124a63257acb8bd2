/*
 * Returns a new TrustedBiddingData.Builder on each call, so callers never share one builder.
 */
package obfuscated.crypto;

import android.adservices.customaudience.TrustedBiddingData;

public final class TrustedBiddingDataBuilderFactory {
    public static TrustedBiddingData.Builder newBuilder() {
        return new TrustedBiddingData.Builder();
    }
}
