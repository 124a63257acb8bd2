package obfuscated.crypto;

import java.io.IOException;

public final class IoExceptionStringThrower {
    /**
     * Throws IOException with the provided message and detail.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @throws IOException always
     */
    public static void throwIoExceptionString(String prefix, Object detail) throws IOException {
        // prefix must be non-null; detail is appended through String.valueOf, so null reads
        // "null".
        throw new IOException(new StringBuilder(prefix).append(detail).toString());
    }
}
