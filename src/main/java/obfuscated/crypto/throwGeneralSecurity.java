/*
 * Always throws GeneralSecurityException. The message is the string, then value, then value2,
 * joined with no separators; for example, "k" plus 1 plus 2 gives "k12".
 */
package obfuscated.crypto;

import java.security.GeneralSecurityException;

public final class throwGeneralSecurity {
    public static void throwGeneralSecurity(String string, Object value, Object value2) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(string).append(value).append(value2).toString());
    }
}
