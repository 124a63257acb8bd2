package obfuscated.crypto;

import com.google.crypto.tink.jwt.JwtInvalidException;

public final class JwtInvalidThrower {
    /**
     * Throws JwtInvalidException with the provided message and detail.
     *
     * @param message  the message prefix
     * @param value    the detail value
     * @param suffix   the detail suffix
     * @throws JwtInvalidException always
     */
    public static void throwJwtInvalid(String message, Object value, Object suffix)
            throws JwtInvalidException {
        // value and suffix follow message directly, with no separator; null values appear as
        // "null".
        throw new JwtInvalidException(
                new StringBuilder(message).append(value).append(suffix).toString());
    }
}
