/*
 * Always throws IllegalArgumentException with the given string as its message.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentMessage {
    public static void throwIllegalArgumentMessage(String string) {
        throw new IllegalArgumentException(string);
    }
}
