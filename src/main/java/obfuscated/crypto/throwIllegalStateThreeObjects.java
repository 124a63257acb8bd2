/*
 * Always throws IllegalStateException. The message is the string followed by three values, joined
 * with no separators.
 */
package obfuscated.crypto;

public final class throwIllegalStateThreeObjects {
    public static void throwIllegalStateThreeObjects(String string, Object value, Object value2, Object value3) {
        throw new IllegalStateException(new StringBuilder(string).append(value).append(value2).append(value3).toString().toString());
    }
}
