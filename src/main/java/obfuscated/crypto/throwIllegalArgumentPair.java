/*
 * Always throws IllegalArgumentException concatenating both values' texts directly.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentPair {
    public static void throwIllegalArgumentPair(Object value, Object value2) {
        throw new IllegalArgumentException("" + value + value2);
    }
}
