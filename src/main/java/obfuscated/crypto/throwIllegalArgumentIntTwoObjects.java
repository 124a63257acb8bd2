/*
 * Always throws IllegalArgumentException. The message is the string, the int, then two values,
 * joined with no separators.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentIntTwoObjects {
    public static void throwIllegalArgumentIntTwoObjects(String string, int i, Object value, Object value2) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).append(value).append(value2).toString().toString());
    }
}
