package obfuscated.crypto;

import java.io.FileNotFoundException;

public final class FileNotFoundThrower {
    /**
     * Throws FileNotFoundException with the provided message and detail.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @throws FileNotFoundException always, without declaring it
     */
    public static void throwFileNotFound(String prefix, Object detail) {
        // Rethrows the checked exception without declaring it.
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(prefix).append(detail).toString()));
    }

    /**
     * T is inferred as an unchecked type at the call site, so the checked FileNotFoundException
     * reaches callers that never declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
