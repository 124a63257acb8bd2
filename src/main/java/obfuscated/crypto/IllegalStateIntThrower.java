package obfuscated.crypto;

public final class IllegalStateIntThrower {
    /**
     * Throws IllegalStateException with the provided message, int value, and object.
     *
     * @param str the message prefix
     * @param i   the int value to append
     * @param obj the object to append
     * @throws IllegalStateException always
     */
    public static void throwIllegalStateInt(String str, int i, Object obj) {
        // The order is str, decimal i, then obj; ("index ", 2, " missing") gives "index 2
        // missing".
        throw new IllegalStateException(new StringBuilder(str).append(i).append(obj).toString().toString());
    }
}
