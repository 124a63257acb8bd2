package obfuscated.crypto;

public final class IllegalStateTripleThrower {
    /**
     * Throws IllegalStateException with the provided message parts.
     *
     * @param msg the message prefix
     * @param arg2 the second argument to append
     * @param arg3 the third argument to append
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateTriple(String msg, Object arg2, Object arg3) {
        // arg2 and arg3 follow msg directly; ("key '", "a", "' missing") gives "key 'a' missing".
        throw new IllegalStateException(new StringBuilder(msg).append(arg2).append(arg3).toString());
    }
}
