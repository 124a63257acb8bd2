package obfuscated.crypto;

public final class IllegalArgumentConcatThrower {
    /**
     * Throws IllegalArgumentException with the provided message parts.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @param value the int value to append
     * @param part4 the fourth message part
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentConcat(Object part1, Object part2, int value, Object part4) {
        // The builder starts empty, so part1 opens the message; ("x", " is ", 5, " bytes") gives
        // "x is 5 bytes".
        throw new IllegalArgumentException(new StringBuilder().append(part1).append(part2).append(value).append(part4).toString());
    }
}
