/*
 * Always throws IllegalArgumentException. For example, "size " and 4 give the message "size 4".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentIntMessage {
    public static void throwIllegalArgumentIntMessage(String string, int value) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).toString().toString());
    }
}
