package obfuscated.crypto;

public final class IllegalArgumentThrower {
    /**
     * Appends an object to a StringBuilder and throws IllegalArgumentException.
     *
     * @param sb   the StringBuilder to append to
     * @param part the object to append
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgument(StringBuilder sb, Object part) {
        // The caller's builder is changed before the throw, so it keeps the appended part
        // afterwards.
        sb.append(part);
        throw new IllegalArgumentException(sb.toString());
    }
}
