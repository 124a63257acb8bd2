/*
 * Always throws RuntimeException, keeping the cause. The message is the string followed by four
 * values, with no separators between them.
 */
package obfuscated.crypto;

public final class throwRuntimeFourObjects {
    public static void throwRuntimeFourObjects(String string, Object value, Object value2, Object value3, Object value4, Throwable cause) {
        throw new RuntimeException(new StringBuilder(string).append(value).append(value2).append(value3).append(value4).toString(), cause);
    }
}
