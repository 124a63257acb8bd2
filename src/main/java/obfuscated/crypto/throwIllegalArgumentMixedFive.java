/*
 * Always throws IllegalArgumentException. The message is the string followed by the int, object,
 * int and object, in that order, with no separators.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentMixedFive {
    public static void throwIllegalArgumentMixedFive(String string, int value, Object value2, int value3, Object value4) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).append(value2).append(value3).append(value4).toString().toString());
    }
}
