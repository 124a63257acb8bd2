/*
 * Always throws EOFException. For example, length 10 and truncatedBy 3 give the message "DEF
 * length 10 object truncated by 3".
 */
package obfuscated.crypto;

import java.io.EOFException;

public final class throwEOFExceptionLength {
    public static void throwEOFExceptionLength(int length, int truncatedBy) throws EOFException {
        throw new EOFException("DEF length " + length + " object truncated by " + truncatedBy);
    }
}
