/*
 * Always throws IllegalArgumentException whose message is String.valueOf(value), so null gives
 * "null".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentValueOf {
    public static void throwIllegalArgumentValueOf(Object value) {
        throw new IllegalArgumentException(String.valueOf(value));
    }
}
