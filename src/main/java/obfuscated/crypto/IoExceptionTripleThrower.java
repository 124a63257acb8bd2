package obfuscated.crypto;

import java.io.IOException;

public final class IoExceptionTripleThrower {
    /**
     * Throws IOException with the provided message, int value and object.
     *
     * @param message  the message prefix
     * @param limit    the limit value to append
     * @param cause    the object to append
     * @throws IOException always
     */
    public static void throwIoExceptionTriple(String message, int limit, Object cause)
            throws IOException {
        // cause is only appended as text, not attached as the exception's cause; ("limit ", 5, x)
        // gives "limit 5" followed by x.
        throw new IOException(
                new StringBuilder(message).append(limit).append(cause).toString());
    }
}
