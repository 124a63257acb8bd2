package obfuscated.crypto;

public final class IllegalArgumentCharThrower {
    /**
     * Throws IllegalArgumentException with the provided message and character values.
     *
     * @param msg   the message prefix
     * @param value the int value to append
     * @param ch    the character value to append
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentChar(String msg, int value, int ch) {
        // The cast keeps only the low 16 bits of ch as one character; ("at ", 3, 58) gives "at
        // 3:".
        throw new IllegalArgumentException(new StringBuilder(msg).append(value).append(
                (char) ch).toString());
    }
}
