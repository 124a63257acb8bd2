package obfuscated.crypto;

public final class AssertionThrower {
    /**
     * Throws AssertionError with the provided message.
     *
     * @param prefix the message prefix
     * @param part1  the first message part
     * @param part2  the second message part
     * @throws AssertionError always
     */
    public static void throwAssertion(String prefix, Object part1, Object part2) {
        // AssertionError is an Error, so catch blocks for Exception do not intercept it.
        throw new AssertionError(new StringBuilder(prefix).append(part1).append(part2).toString());
    }
}
