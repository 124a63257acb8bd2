package obfuscated.crypto;

import java.security.spec.InvalidKeySpecException;

public final class InvalidKeySpecThrower {
    /**
     * Throws InvalidKeySpecException with the provided message and detail.
     *
     * @param prefix the message prefix
     * @param detail the detail object
     * @throws InvalidKeySpecException always
     */
    public static void throwInvalidKeySpec(String prefix, Object detail) throws InvalidKeySpecException {
        // A period is always appended, so detail should not end with one; ("bad key: ", "x") gives
        // "bad key: x.".
        throw new InvalidKeySpecException(new StringBuilder(prefix).append(detail).append(".").toString());
    }
}
