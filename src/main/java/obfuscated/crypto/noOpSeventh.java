/*
 * Static method with an empty body; calling it does nothing.
 */
package obfuscated.crypto;

public final class noOpSeventh {
    public static void noOpSeventh() {
    }
}
