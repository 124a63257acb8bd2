package obfuscated.crypto;

import java.io.IOException;

public final class IoExceptionDetailThrower {
    /**
     * Throws IOException with the provided message and two detail objects.
     *
     * @param prefix  the message prefix
     * @param detail1 the first detail object
     * @param detail2 the second detail object
     * @throws IOException always
     */
    public static void throwIoExceptionDetail(String prefix, Object detail1, Object detail2) throws IOException {
        // Both details are appended directly after prefix with no separator; null details appear
        // as "null".
        throw new IOException(new StringBuilder(prefix).append(detail1).append(detail2).toString());
    }
}
