package obfuscated.crypto;

public final class RuntimeExceptionThrower {
    /**
     * Throws RuntimeException with the provided message and detail.
     *
     * @param prefix the message prefix
     * @param detail the detail object to append
     * @throws RuntimeException always
     */
    public static void throwRuntime(String prefix, Object detail) {
        // RuntimeException is unchecked, so callers need no throws clause for it.
        throw new RuntimeException(new StringBuilder(prefix).append(detail).toString());
    }
}
