/*
 * Always throws UnsupportedOperationException with no message.
 */
package obfuscated.crypto;

public final class throwUnsupportedOperation {
    public static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }
}
