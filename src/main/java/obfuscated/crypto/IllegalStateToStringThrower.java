package obfuscated.crypto;

public final class IllegalStateToStringThrower {
    /**
     * Throws IllegalStateException with the argument's string form as message.
     *
     * @param parsed the parsed object whose toString() becomes the message
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateToString(Object parsed) {
        // A null parsed throws NullPointerException from toString() instead.
        throw new IllegalStateException(parsed.toString());
    }
}
