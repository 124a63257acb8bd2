package obfuscated.crypto;

public final class ReservedKeyThrower {
    /**
     * Throws SecurityException with a reserved key message.
     *
     * @param keyId the reserved key ID
     * @throws SecurityException always
     */
    public static void throwReservedKey(Object keyId) {
        // keyId leads the message; a null keyId prints as "null".
        throw new SecurityException(keyId + " is a reserved key for the encryption keyset.");
    }
}
