package obfuscated.crypto;

public final class IllegalArgumentCauseThrower {
    /**
     * Throws IllegalArgumentException with the provided message, cause, and detail.
     *
     * @param message  the message prefix
     * @param detail1  the first detail object
     * @param detail2  the second detail object
     * @param detail3  the third detail object
     * @param cause    the cause throwable
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentWithCause(
            String message, Object detail1, Object detail2, Object detail3, Throwable cause) {
        // The three details follow message with no separator, and the cause is attached so
        // getCause() returns it; a null cause is allowed.
        throw new IllegalArgumentException(new StringBuilder(message).append(detail1).append(detail2).append(detail3).toString(), cause);
    }
}
