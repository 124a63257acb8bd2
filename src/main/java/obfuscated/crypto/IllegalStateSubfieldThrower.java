package obfuscated.crypto;

public final class IllegalStateSubfieldThrower {
    /**
     * Throws IllegalStateException for null source subfields.
     *
     * @param length      the initial builder capacity
     * @param needed      the subfield number
     * @param sourceValue the source value
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateSubfield(int length, int needed, Object sourceValue) {
        // length sets only the initial builder capacity and never appears in the message; a
        // negative value throws NegativeArraySizeException.
        throw new IllegalStateException(new StringBuilder(length).append((Object) "Source subfield ").append(needed).append((Object) " is present but null: ").append(sourceValue).toString());
    }
}
