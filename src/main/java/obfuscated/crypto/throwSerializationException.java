/*
 * Always throws kotlinx SerializationException. For example, "index " and 3 give the message
 * "index 3".
 */
package obfuscated.crypto;

import kotlinx.serialization.SerializationException;

public final class throwSerializationException {
    public static void throwSerializationException(String string, int value) {
        throw new SerializationException(new StringBuilder(string).append(value).toString());
    }
}
