package obfuscated.crypto;

public final class IllegalStateTwoThrower {
    /**
     * Throws IllegalStateException with the provided message parts.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateTwo(Object part1, Object part2) {
        // Both parts are joined with no separator; null parts appear as "null".
        throw new IllegalStateException(("" + part1 + part2).toString());
    }
}
