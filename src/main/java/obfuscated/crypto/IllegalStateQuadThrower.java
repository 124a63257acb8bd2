package obfuscated.crypto;

public final class IllegalStateQuadThrower {
    /**
     * Throws IllegalStateException with the provided message parts.
     *
     * @param msg   the message prefix
     * @param value the int value to append
     * @param left  the left value
     * @param right the right value
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateQuad(String msg, int value, Object left, Object right) {
        // The order is msg, decimal value, left, right; ("row ", 2, " col ", 3) gives "row 2 col
        // 3".
        throw new IllegalStateException(new StringBuilder(msg).append(value).append(left).append(right).toString());
    }
}
