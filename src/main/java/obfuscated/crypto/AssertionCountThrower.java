package obfuscated.crypto;

public final class AssertionCountThrower {
    /**
     * Throws AssertionError with a message and an int count appended.
     *
     * @param msg   the message string
     * @param count the int value to append
     * @throws AssertionError always
     */
    public static void throwAssertionCount(String msg, int count) {
        // count is appended in decimal; ("expected ", 3) gives "expected 3".
        throw new AssertionError(new StringBuilder(msg).append(count).toString());
    }
}
