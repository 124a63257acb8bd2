/*
 * Always throws InvalidParameterSpecException carrying the given string as its message, without
 * any cause attached.
 */
package obfuscated.crypto;

import java.security.spec.InvalidParameterSpecException;

public final class throwInvalidParameterSpec {
    public static void throwInvalidParameterSpec(String string) throws InvalidParameterSpecException {
        throw new InvalidParameterSpecException(string);
    }
}
