package obfuscated.crypto;

public final class IllegalArgumentQuintThrower {
    /**
     * Throws IllegalArgumentException with a prefix and five message parts.
     *
     * @param prefix the message prefix
     * @param str1   the first string part
     * @param str2   the second string part
     * @param str3   the third string part
     * @param str4   the fourth string part
     * @param str5   the fifth string part
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentQuint(String prefix, Object str1, Object str2, Object str3, Object str4, Object str5) {
        // Five parts follow prefix with no separators, each through String.valueOf, so nulls read
        // "null"; a null prefix throws NullPointerException.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(str1).append(str2).append(str3).append(str4).append(str5).toString());
    }
}
