package obfuscated.crypto;

public final class IndexOutOfBoundsThrower {
    /**
     * Throws IndexOutOfBoundsException with context details.
     *
     * @param msg    the message prefix
     * @param index  the index value
     * @param comma1 the first comma-separated value
     * @param size   the size value
     * @param comma2 the second comma-separated value
     * @throws IndexOutOfBoundsException always
     */
    public static void throwIndexOutOfBounds(
            String msg, int index, Object comma1, int size, Object comma2) {
        // Parts are joined without separators, so the Object arguments carry their own
        // punctuation; ("i=", 5, ", n=", 3, ".") gives "i=5, n=3.".
        throw new IndexOutOfBoundsException(
                new StringBuilder(msg).append(index).append(comma1)
                        .append(size).append(comma2).toString());
    }
}
