package obfuscated.crypto;

public final class IndexOutOfBoundsReportThrower {
    /**
     * Throws IndexOutOfBoundsException with index and size details.
     *
     * @param msg   the message prefix
     * @param index the index value
     * @param sep1  the first separator
     * @param size  the size value
     * @throws IndexOutOfBoundsException always
     */
    public static void throwIndexOutOfBoundsReport(
            String msg, int index, Object sep1, int size) {
        // Nothing follows size; ("index ", 5, " >= size ", 5) gives "index 5 >= size 5".
        throw new IndexOutOfBoundsException(
                new StringBuilder(msg).append(index).append(sep1).append(size).toString());
    }
}
