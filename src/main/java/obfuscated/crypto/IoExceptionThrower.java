package obfuscated.crypto;

import java.io.IOException;

public final class IoExceptionThrower {
    /**
     * Throws IOException with the provided prefix and detail message.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @throws IOException always
     */
    public static void throwIoException(String prefix, Object detail) throws IOException {
        // A null prefix throws NullPointerException here instead; a null detail is appended as
        // "null".
        throw new IOException(new StringBuilder(prefix).append(detail).toString());
    }
}
