/*
 * Always throws CertificateParsingException, never returning normally. Its message is the string
 * followed by the value's text, for example "bad: " plus 7 gives "bad: 7".
 */
package obfuscated.crypto;

import java.security.cert.CertificateParsingException;

public final class throwCertificateParsing {
    public static void throwCertificateParsing(String string, Object value) throws CertificateParsingException {
        throw new CertificateParsingException(new StringBuilder(string).append(value).toString());
    }
}
