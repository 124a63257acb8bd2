/*
 * Always throws IllegalArgumentException; for example, 3000000000 is shown in the message.
 */
package obfuscated.crypto;

public final class throwUtf8LengthOverflow {
    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }
}
