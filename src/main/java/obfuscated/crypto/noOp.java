/*
 * Static method with an empty body; calling it does nothing.
 */
package obfuscated.crypto;

public final class noOp {
    public static void noOp() {
    }
}
