package obfuscated.crypto;

public final class AssertionDetailThrower {
    /**
     * Throws AssertionError with context details.
     *
     * @param msg  the message prefix
     * @param sep1 the first separator
     * @param left the left value
     * @param sep2 the second separator
     * @throws AssertionError always
     */
    public static void throwAssertionDetail(String msg, Object sep1, Object left, Object sep2) {
        // Unlike the IllegalStateException variant, no right value follows sep2, so sep2 ends the
        // message.
        throw new AssertionError(new StringBuilder(msg).append(sep1).append(left).append(sep2).toString());
    }
}
