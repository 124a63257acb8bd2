package obfuscated.crypto;

public final class ArithmeticThrower {
    /**
     * Throws ArithmeticException with the provided message.
     *
     * @param message the message to include in the exception
     * @throws ArithmeticException always
     */
    public static void throwArithmetic(String message) {
        // Unchecked, so callers need no throws clause.
        throw new ArithmeticException(message);
    }
}
