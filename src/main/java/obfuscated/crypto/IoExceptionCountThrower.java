package obfuscated.crypto;

import java.io.IOException;

public final class IoExceptionCountThrower {
    /**
     * Throws IOException with the provided message and int value.
     *
     * @param message  the message prefix
     * @param limit    the limit value to append
     * @throws IOException always
     */
    public static void throwIoExceptionCount(String message, int limit) throws IOException {
        // limit is appended in decimal; ("more than ", 10) gives "more than 10".
        throw new IOException(new StringBuilder(message).append(limit).toString());
    }
}
