/*
 * Always throws IllegalStateException. A null value throws NullPointerException, because toString
 * is called directly.
 */
package obfuscated.crypto;

public final class throwIllegalStateString {
    public static void throwIllegalStateString(String string, Object value) {
        throw new IllegalStateException(new StringBuilder(string).append((Object) value.toString()).toString());
    }
}
