/*
 * Always throws IllegalStateException. The message is the string, the int, then the object's text,
 * with no separators.
 */
package obfuscated.crypto;

public final class throwIllegalStateIntObject {
    public static void throwIllegalStateIntObject(String string, int value, Object value2) {
        throw new IllegalStateException(new StringBuilder(string).append(value).append(value2).toString());
    }
}
