/*
 * Always throws IllegalArgumentException. For example, "r" with 1, "-" and 9 gives the message
 * "r1-9".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentIntObjectInt {
    public static void throwIllegalArgumentIntObjectInt(String string, int i, Object value, int i1) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).append(value).append(i1).toString().toString());
    }
}
