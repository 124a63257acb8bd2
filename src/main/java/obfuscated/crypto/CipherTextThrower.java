package obfuscated.crypto;

import org.spongycastle.crypto.InvalidCipherTextException;

public final class CipherTextThrower {
    /**
     * Throws InvalidCipherTextException with the provided message.
     *
     * @param message the message to include in the exception
     * @throws InvalidCipherTextException always
     */
    public static void throwInvalidCipherText(String message) throws InvalidCipherTextException {
        // The checked exception is declared rather than rethrown unchecked, so callers must catch
        // or declare it.
        throw new InvalidCipherTextException(message);
    }
}
