package obfuscated.crypto;

import java.security.GeneralSecurityException;

public final class GeneralSecurityThrower {
    /**
     * Throws GeneralSecurityException with the provided message.
     *
     * @param message the message to include in the exception
     * @throws GeneralSecurityException always, without declaring it
     */
    public static void throwGeneralSecurity(String message) {
        // Rethrows the checked exception without declaring it.
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    /**
     * T is inferred as an unchecked type at the call site, so no throws clause is needed.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The erased cast throws the original exception object unchanged.
        throw (T) t;
    }
}
