package obfuscated.crypto;

public final class LengthTooLargeThrower {
    /**
     * Throws IllegalArgumentException with the provided length and limit.
     *
     * @param length the length value
     * @param limit  the limit value
     * @throws IllegalArgumentException always
     */
    public static void throwLengthTooLarge(int length, int limit) {
        // length and limit are appended in decimal, in that order.
        throw new IllegalArgumentException("Length too large: " + length + limit);
    }
}
