package obfuscated.crypto;

public final class IllegalStateConcatThrower {
    /**
     * Throws IllegalStateException with the provided message parts.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @param part3 the third message part
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateConcat(Object part1, Object part2, Object part3) {
        // Concatenating from "" turns null parts into "null" instead of throwing.
        throw new IllegalStateException("" + part1 + part2 + part3);
    }
}
