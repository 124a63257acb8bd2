/*
 * Always throws IllegalArgumentException concatenating both values' texts; null shows as "null".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentMessagePair {
    public static void throwIllegalArgumentMessagePair(Object value, Object value2) {
        throw new IllegalArgumentException("" + value + value2);
    }
}
