/*
 * Always throws IllegalStateException. The message is the string followed by four values with no
 * separators, so "s" with 1, 2, 3, 4 gives "s1234".
 */
package obfuscated.crypto;

public final class throwIllegalStateFourObjects {
    public static void throwIllegalStateFourObjects(String string, Object value, Object value2, Object value3, Object value4) {
        throw new IllegalStateException(new StringBuilder(string).append(value).append(value2).append(value3).append(value4).toString());
    }
}
