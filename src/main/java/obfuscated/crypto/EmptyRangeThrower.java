package obfuscated.crypto;

public final class EmptyRangeThrower {
    /**
     * Throws IllegalArgumentException when maximum is less than minimum.
     *
     * @param maximum the maximum value
     * @param minimum the minimum value
     * @throws IllegalArgumentException always
     */
    public static void throwEmptyRange(int maximum, int minimum) {
        // Arguments are maximum then minimum; (2, 5) reads "maximum 2 is less than minimum 5.".
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".");
    }
}
