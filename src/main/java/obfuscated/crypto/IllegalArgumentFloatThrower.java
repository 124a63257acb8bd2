package obfuscated.crypto;

public final class IllegalArgumentFloatThrower {
    /**
     * Throws IllegalArgumentException with the provided message, float value, and unit.
     *
     * @param message the message prefix
     * @param f       the float value to append
     * @param unit    the unit to append
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentFloat(String message, float f, Object unit) {
        // The float uses Java's float formatting, so 2 prints as "2.0"; unit follows directly.
        throw new IllegalArgumentException(new StringBuilder(message).append(f).append(unit).toString());
    }
}
