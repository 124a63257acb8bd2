/*
 * Always throws IllegalArgumentException with no message.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentNull {
    public static void throwIllegalArgumentNull(Object value) {
        throw new IllegalArgumentException();
    }
}
