/*
 * Creates a new KeyedFrequencyCap.Builder on each call. It passes the counter key, the maximum
 * count and the duration to the builder's constructor in that order.
 */
package obfuscated.crypto;

import android.adservices.common.KeyedFrequencyCap;

import java.time.Duration;

public final class newKeyedFrequencyCapBuilder {
    public static KeyedFrequencyCap.Builder newKeyedFrequencyCapBuilder(int adCounterKey, int maxCount, Duration duration) {
        return new KeyedFrequencyCap.Builder(adCounterKey, maxCount, duration);
    }
}
