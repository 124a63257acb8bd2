/*
 * Always throws IllegalArgumentException whose message is the string followed by the long.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentLong {
    public static void throwIllegalArgumentLong(String string, long value) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).toString());
    }
}
