/*
 * Always throws IllegalArgumentException whose message starts with the int, followed directly by
 * both values' texts.
 */
package obfuscated.crypto;

public final class throwIllegalArgumentIntObjects {
    public static void throwIllegalArgumentIntObjects(int i, Object value, Object value2) {
        throw new IllegalArgumentException(new StringBuilder().append(i).append(value).append(value2).toString());
    }
}
