package obfuscated.crypto;

public final class ToStringArgumentThrower {
    /**
     * Calls toString() on the argument and throws IllegalArgumentException with the result.
     *
     * @param argument the object to convert to string
     * @throws IllegalArgumentException always
     */
    public static void throwIllegalArgumentToString(Object argument) {
        // A null argument throws NullPointerException from toString() rather than
        // IllegalArgumentException.
        throw new IllegalArgumentException(argument.toString());
    }
}
