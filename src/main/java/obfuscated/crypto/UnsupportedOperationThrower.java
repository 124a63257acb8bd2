package obfuscated.crypto;

public final class UnsupportedOperationThrower {
    /**
     * Throws UnsupportedOperationException with the provided message.
     *
     * @param message the message to include in the exception
     * @throws UnsupportedOperationException always
     */
    public static void throwUnsupported(String message) {
        // The message is passed through as is; null gives a null message.
        throw new UnsupportedOperationException(message);
    }
}
