/*
 * Always throws IllegalStateException. For example, "t" with 1 and 2 gives the message "t12".
 */
package obfuscated.crypto;

public final class throwIllegalStateTwoObjects {
    public static void throwIllegalStateTwoObjects(String string, Object value, Object value2) {
        throw new IllegalStateException(new StringBuilder(string).append(value).append(value2).toString().toString());
    }
}
