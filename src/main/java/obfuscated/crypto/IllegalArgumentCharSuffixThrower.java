package obfuscated.crypto;

public final class IllegalArgumentCharSuffixThrower {
    /**
     * Throws IllegalArgumentException with context details including character.
     *
     * @param prefix the message prefix
     * @param arg2   the second argument to append
     * @param ch     the character to append
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentCharSuffix(String prefix, Object arg2, int ch) {
        // The cast keeps the low 16 bits of ch, appended as a single character after arg2.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(arg2).append((char) ch).toString().toString());
    }
}
