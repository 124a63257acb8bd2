/*
 * Always throws RuntimeException with the string and value as its message, keeping the cause.
 */
package obfuscated.crypto;

public final class throwRuntimeWithCause {
    public static void throwRuntimeWithCause(String string, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(string).append(value).toString(), cause);
    }
}
