package obfuscated.crypto;

public final class IllegalArgumentSuffixThrower {
    /**
     * Throws IllegalArgumentException with context details.
     *
     * @param prefix the message prefix
     * @param arg2   the first argument to append
     * @param arg3   the second argument to append
     * @param limit  the limit value to append
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentSuffix(
            String prefix, Object arg2, Object arg3, int limit) {
        // The int goes last, after both Object parts; ("size ", "over", " max ", 8) gives "size
        // over max 8".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(arg2).append(arg3).append(limit).toString().toString());
    }
}
