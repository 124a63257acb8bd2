/*
 * Always throws IllegalArgumentException. The message is the string, the int, then the object's
 * text, with no separators.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentIntObject {
    public static void throwIllegalArgumentIntObject(String string, int value, Object value2) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).append(value2).toString());
    }
}
