/*
 * Always throws IllegalStateException with the string and value joined as its message.
 */
package obfuscated.crypto;

public final class throwIllegalStateValue {
    public static void throwIllegalStateValue(String string, Object value) {
        throw new IllegalStateException(new StringBuilder(string).append(value).toString());
    }
}
