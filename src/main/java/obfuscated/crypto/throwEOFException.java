/*
 * Always throws EOFException whose message is the given string followed directly by the value's
 * text.
 */
package obfuscated.crypto;

import java.io.EOFException;

public final class throwEOFException {
    public static void throwEOFException(String string, Object value) throws EOFException {
        throw new EOFException(new StringBuilder(string).append(value).toString());
    }
}
