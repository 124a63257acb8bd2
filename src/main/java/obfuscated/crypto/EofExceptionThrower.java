package obfuscated.crypto;

import java.io.EOFException;

public final class EofExceptionThrower {
    /**
     * Throws EOFException with offset, length, and stream count details.
     *
     * @param msg         the message prefix
     * @param offset      the offset value
     * @param sep1        the first separator
     * @param streamCount the stream byte count
     * @param sep2        the second separator
     * @throws EOFException always, without declaring it
     */
    public static void throwEofException(
            String msg, int offset, Object sep1, int streamCount, Object sep2) {
        // Rethrows the checked exception without declaring it.
        throw sneakyThrow(new EOFException(
                new StringBuilder(msg).append(offset).append(sep1)
                        .append(streamCount).append(sep2).toString()));
    }

    /**
     * T is inferred as an unchecked type at the call site, so EOFException, a checked IOException,
     * escapes without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The erased cast throws the original object unchanged.
        throw (T) t;
    }
}
