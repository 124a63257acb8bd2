package obfuscated.crypto;

public final class SerializedSizeThrower {
    /**
     * Throws IllegalStateException with the provided message and int value.
     *
     * @param length the initial builder capacity
     * @param value  the int value to append
     * @throws IllegalStateException always
     */
    public static void throwSerializedSize(int length, int value) {
        // length is only the builder's initial capacity, not message text; a negative length
        // throws NegativeArraySizeException instead.
        throw new IllegalStateException(new StringBuilder(length).append((Object) "serialized size must be non-negative, was ").append(value).toString());
    }
}
