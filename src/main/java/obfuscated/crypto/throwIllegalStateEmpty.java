/*
 * Always throws IllegalStateException with no message and no cause.
 */
package obfuscated.crypto;

public final class throwIllegalStateEmpty {
    public static void throwIllegalStateEmpty() {
        throw new IllegalStateException();
    }
}
