package obfuscated.crypto;

public final class FormattedStateThrower {
    /**
     * Throws IllegalStateException with a formatted message.
     *
     * @param format the format string
     * @param args   the format arguments
     * @throws IllegalStateException always
     */
    public static void throwFormatted(String format, Object[] args) {
        // A format string that does not match args throws an IllegalFormatException instead of
        // IllegalStateException.
        throw new IllegalStateException(String.format(format, args));
    }
}
