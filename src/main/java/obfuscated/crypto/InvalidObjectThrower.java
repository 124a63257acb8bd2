package obfuscated.crypto;

import java.io.InvalidObjectException;

public final class InvalidObjectThrower {
    /**
     * Throws InvalidObjectException with the provided message and int value.
     *
     * @param prefix the message prefix
     * @param value  the int value to append
     * @throws InvalidObjectException always
     */
    public static void throwInvalidObject(String prefix, int value) throws InvalidObjectException {
        // A period always follows the value; ("bad size ", 7) gives "bad size 7.".
        throw new InvalidObjectException(new StringBuilder(prefix).append(value).append('.').toString());
    }
}
