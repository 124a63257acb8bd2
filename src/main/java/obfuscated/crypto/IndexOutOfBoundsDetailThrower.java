package obfuscated.crypto;

public final class IndexOutOfBoundsDetailThrower {
    /**
     * Throws IndexOutOfBoundsException with index, length and start details.
     *
     * @param msg    the message prefix
     * @param index  the index value
     * @param sep1   the first separator
     * @param length the length
     * @param sep2   the second separator
     * @param start  the start index
     * @throws IndexOutOfBoundsException always
     */
    public static void throwIndexOutOfBoundsDetail(
            String msg, int index, Object sep1, int length, Object sep2, int start) {
        // The ints are appended in the order index, length, start, each after its prefix or
        // separator; ("i=", 4, " len=", 2, " start=", 1) gives "i=4 len=2 start=1".
        throw new IndexOutOfBoundsException(
                new StringBuilder(msg).append(index).append(sep1)
                        .append(length).append(sep2).append(start).toString());
    }
}
