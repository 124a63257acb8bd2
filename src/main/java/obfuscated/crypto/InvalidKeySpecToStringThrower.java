package obfuscated.crypto;

import java.security.spec.InvalidKeySpecException;

public final class InvalidKeySpecToStringThrower {
    /**
     * Throws InvalidKeySpecException with the result of parsed.toString().
     *
     * @param parsed the parsed object whose toString() becomes the message
     * @throws InvalidKeySpecException always
     */
    public static void throwInvalidKeySpecToString(Object parsed) throws InvalidKeySpecException {
        // Unlike the prefix variant, no period is added; a null parsed throws
        // NullPointerException.
        throw new InvalidKeySpecException(parsed.toString());
    }
}
