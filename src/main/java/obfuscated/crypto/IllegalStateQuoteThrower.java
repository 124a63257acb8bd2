package obfuscated.crypto;

public final class IllegalStateQuoteThrower {
    /**
     * Throws IllegalStateException with a quoted message format.
     *
     * @param msg   the message prefix
     * @param arg2  the argument in quotes
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateQuoted(String msg, Object arg2) {
        // A closing single quote is always appended; ("key '", "a") gives "key 'a'".
        throw new IllegalStateException(new StringBuilder(msg).append(arg2).append('\'').toString().toString());
    }
}
