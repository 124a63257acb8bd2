/*
 * Throws an IOException without declaring it. The caught exception passes through an erased
 * generic cast, so callers receive the original IOException unchanged.
 */
package obfuscated.crypto;

import java.io.IOException;

public final class throwIOException {
    public static void throwIOException(String string) {
        try {
            throw new IOException(string);
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
