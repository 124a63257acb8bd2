/*
 * Always throws IllegalArgumentException. The message is the string followed by three values with
 * no separators between them.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentThreeObjects {
    public static void throwIllegalArgumentThreeObjects(String string, Object value, Object value2, Object value3) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).append(value2).append(value3).toString());
    }
}
