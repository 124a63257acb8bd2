/*
 * Always throws InvalidAlgorithmParameterException. For example, the name "foo" gives the message
 * "unknown curve name: foo".
 */
package obfuscated.crypto;

import java.security.InvalidAlgorithmParameterException;

public final class throwInvalidAlgorithmParameter {
    public static void throwInvalidAlgorithmParameter(Object object) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("unknown curve name: " + object);
    }
}
