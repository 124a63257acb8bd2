package obfuscated.crypto;

public final class SecurityWrapThrower {
    /**
     * Throws SecurityException with the provided message and cause.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @param cause  the underlying cause
     * @throws SecurityException always
     */
    public static void throwSecurityWrapped(String prefix, Object detail, Throwable cause) {
        // The cause is kept, so the original failure stays in the stack trace.
        throw new SecurityException(new StringBuilder(prefix).append(detail).toString(), cause);
    }
}
