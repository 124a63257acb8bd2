/*
 * Always throws IOException. Because the value's toString is called directly, a null value throws
 * NullPointerException instead.
 */
package obfuscated.crypto;

import java.io.IOException;

public final class throwIOExceptionMessage {
    public static void throwIOExceptionMessage(String string, Object value) throws IOException {
        throw new IOException(new StringBuilder(string).append((Object) value.toString()).toString());
    }
}
