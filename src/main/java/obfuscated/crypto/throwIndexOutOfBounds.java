/*
 * Always throws IndexOutOfBoundsException with no message or index.
 */
package obfuscated.crypto;

public final class throwIndexOutOfBounds {
    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }
}
