package obfuscated.crypto;

public final class NullEntryThrower {
    /**
     * Throws NullPointerException with a null entry message.
     *
     * @param key the key that has a null value
     * @throws NullPointerException always
     */
    public static void throwNullEntry(Object key) {
        // A null key fails in key.toString() with a plain NullPointerException.
        throw new NullPointerException("null value in entry: " + key.toString() + "=null");
    }
}
