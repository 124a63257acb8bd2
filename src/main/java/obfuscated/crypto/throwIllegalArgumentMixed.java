/*
 * Always throws IllegalArgumentException and closes the message with ")". For example, "a(" with
 * 1, "-" and 2 gives "a(1-2)".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentMixed {
    public static void throwIllegalArgumentMixed(String string, int i, Object object, int i1) {
        throw new IllegalArgumentException(new StringBuilder(string).append(i).append(object).append(i1).append(')').toString().toString());
    }
}
