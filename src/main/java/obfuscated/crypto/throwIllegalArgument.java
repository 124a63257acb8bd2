/*
 * Always throws IllegalArgumentException joining three values' texts; a null value appears as
 * "null".
 */
package obfuscated.crypto;

public final class throwIllegalArgument {
    public static void throwIllegalArgument(Object value, Object value2, Object value3) {
        throw new IllegalArgumentException("" + value + value2 + value3);
    }
}
