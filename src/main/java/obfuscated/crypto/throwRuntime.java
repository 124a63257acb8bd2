/*
 * Always throws RuntimeException with the given message and cause.
 */
package obfuscated.crypto;

public final class throwRuntime {
    public static void throwRuntime(String string, Throwable cause) {
        throw new RuntimeException(string, cause);
    }
}
