/*
 * Static method with an empty body; calling it does nothing.
 */
package obfuscated.crypto;

public final class noOpFourth {
    public static void noOpFourth() {
    }
}
