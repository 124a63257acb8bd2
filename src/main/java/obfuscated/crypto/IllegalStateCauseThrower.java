package obfuscated.crypto;

public final class IllegalStateCauseThrower {
    /**
     * Throws IllegalStateException with a constructed message and cause.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @param part3 the third message part
     * @param cause the underlying cause
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateWithCause(Object part1, Object part2, Object part3, Throwable cause) {
        // The leading empty string forces string concatenation, so null parts become "null" rather
        // than failing.
        throw new IllegalStateException("" + part1 + part2 + part3, cause);
    }
}
