package obfuscated.crypto;

public final class FieldNotFoundThrower {
    /**
     * Throws RuntimeException for a field that was not found.
     *
     * @param field    the field name
     * @param cls      the class
     * @param used     the known fields
     * @throws RuntimeException always
     */
    public static void throwFieldNotFound(Object field, Object cls, Object used) {
        // All three arguments go through string concatenation, so nulls read "null" rather than
        // failing.
        throw new RuntimeException("Field " + field + " for " + cls + " not found. Known fields are " + used);
    }
}
