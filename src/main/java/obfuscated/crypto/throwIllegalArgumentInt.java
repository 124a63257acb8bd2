/*
 * Always throws IllegalArgumentException whose message is the string followed by the decimal int.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentInt {
    public static void throwIllegalArgumentInt(String string, int i) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).toString());
    }
}
