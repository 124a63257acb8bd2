package obfuscated.crypto;

public final class AssertionStringThrower {
    /**
     * Throws AssertionError with a constructed message.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @throws AssertionError always
     */
    public static void throwAssertionString(String prefix, Object detail) {
        // A null prefix throws NullPointerException before the AssertionError is created.
        throw new AssertionError(new StringBuilder(prefix).append(detail).toString());
    }
}
