/*
 * Always throws IllegalStateException whose message is the string followed by the value's text.
 */
package obfuscated.crypto;

public final class throwIllegalStateMessage {
    public static void throwIllegalStateMessage(String string, Object value) {
        throw new IllegalStateException(new StringBuilder(string).append(value).toString().toString());
    }
}
