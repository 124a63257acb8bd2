package obfuscated.crypto;

import java.io.IOException;

public final class IoExceptionCodeThrower {
    /**
     * Throws IOException with the provided message and int value.
     *
     * @param msg   the message prefix
     * @param value the int value to append
     * @throws IOException always
     */
    public static void throwIoExceptionCode(String msg, int value) throws IOException {
        // The int is appended in decimal; ("code ", 404) gives "code 404".
        throw new IOException(new StringBuilder(msg).append(value).toString());
    }
}
