/*
 * Always throws RuntimeException wrapping only the given cause.
 */
package obfuscated.crypto;

public final class throwRuntimeWithCauseOnly {
    public static void throwRuntimeWithCauseOnly(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
