/*
 * Always throws IllegalArgumentException. For example, "p" with "q" and "r" gives the message
 * "pqr".
 */
package obfuscated.crypto;

public final class throwIllegalArgumentTwoObjectsMessage {
    public static void throwIllegalArgumentTwoObjectsMessage(String string, Object value, Object value2) {
        throw new IllegalArgumentException(new StringBuilder(string).append(value).append(value2).toString());
    }
}
