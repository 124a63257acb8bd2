package obfuscated.crypto;

public final class IllegalArgumentDetailThrower {
    /**
     * Throws IllegalArgumentException with context details.
     *
     * @param msg   the message prefix
     * @param value the int value
     * @param part1 the first appended part
     * @param part2 the second appended part
     * @param part3 the third appended part
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentDetail(
            String msg, int value, Object part1, Object part2, Object part3) {
        // value goes in decimal right after msg, then the three parts; ("n=", 3, " > ", "2", "")
        // gives "n=3 > 2".
        throw new IllegalArgumentException(new StringBuilder(msg).append(value).append(part1).append(part2).append(part3).toString().toString());
    }
}
