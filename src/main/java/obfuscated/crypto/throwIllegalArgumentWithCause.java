/*
 * Always throws IllegalArgumentException with the string and value as its message, keeping the
 * given cause.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentWithCause {
    public static void throwIllegalArgumentWithCause(String string, Object value, Throwable cause) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).toString(), cause);
    }
}
