/*
 * Always throws IllegalArgumentException. The message is the string followed by both values,
 * joined with no separator.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentTwoObjects {
    public static void throwIllegalArgumentTwoObjects(String string, Object value, Object value2) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).append(value2).toString().toString());
    }
}
