package obfuscated.crypto;

public final class AssertionWrapThrower {
    /**
     * Throws AssertionError with a constructed message.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @throws AssertionError always
     */
    public static void throwAssertionWrapped(String prefix, Object detail) {
        // Only prefix and detail form the message; no cause is attached.
        throw new AssertionError(new StringBuilder(prefix).append(detail).toString());
    }
}
