package obfuscated.crypto;

public final class IllegalStateThrower {
    /**
     * Throws IllegalStateException with the provided message and int value.
     *
     * @param msg   the message prefix
     * @param value the int value to append
     * @throws IllegalStateException always
     */
    public static void throwIllegalState(String msg, int value) {
        // The int is appended in decimal right after msg; ("size ", -1) gives "size -1".
        throw new IllegalStateException(new StringBuilder(msg).append(value).toString());
    }
}
