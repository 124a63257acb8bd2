package obfuscated.crypto;

import com.google.common.base.VerifyException;

public final class VerifyThrower {
    /**
     * Throws VerifyException with the provided message.
     *
     * @param message the message to include in the exception
     * @throws VerifyException always
     */
    public static void throwVerify(String message) {
        // VerifyException is unchecked, so no throws clause is needed here.
        throw new VerifyException(message);
    }
}
