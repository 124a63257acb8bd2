/*
 * Always throws IllegalStateException with the given message and cause.
 */
package obfuscated.crypto;

public final class throwIllegalState {
    public static void throwIllegalState(String s, Throwable cause) {
        throw new IllegalStateException(s, cause);
    }
}
