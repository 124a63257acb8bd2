package obfuscated.crypto;

public final class IllegalStateWrapThrower {
    /**
     * Throws IllegalStateException with the provided message and cause.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @param cause  the underlying cause
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateWrapped(String prefix, Object detail, Throwable cause) {
        // The suffix "'." is always added, so ("bad '", "x", e) gives "bad 'x'.".
        throw new IllegalStateException(new StringBuilder(prefix).append(detail).append("'.").toString(), cause);
    }
}
