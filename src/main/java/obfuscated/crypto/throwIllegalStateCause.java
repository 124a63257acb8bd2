/*
 * Always throws IllegalStateException wrapping the given cause.
 */
package obfuscated.crypto;

public final class throwIllegalStateCause {
    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }
}
