package obfuscated.crypto;

public final class IndexOutOfBoundsMessageThrower {
    /**
     * Throws IndexOutOfBoundsException with a pre-built message string.
     *
     * @param message the pre-built message
     * @throws IndexOutOfBoundsException always
     */
    public static void throwIndexOutOfBoundsMessage(String message) {
        // The message is used as given; callers build it beforehand.
        throw new IndexOutOfBoundsException(message);
    }
}
