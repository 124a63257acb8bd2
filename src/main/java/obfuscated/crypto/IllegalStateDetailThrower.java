package obfuscated.crypto;

public final class IllegalStateDetailThrower {
    /**
     * Throws IllegalStateException with context details.
     *
     * @param msg   the message prefix
     * @param sep1  the first separator
     * @param left  the left value
     * @param sep2  the second separator
     * @param right the right value
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateDetail(String msg, Object sep1, Object left, Object sep2, Object right) {
        // Parts follow msg in the order sep1, left, sep2, right, so each separator comes before
        // its value.
        throw new IllegalStateException(new StringBuilder(msg).append(sep1).append(left).append(sep2).append(right).toString());
    }
}
