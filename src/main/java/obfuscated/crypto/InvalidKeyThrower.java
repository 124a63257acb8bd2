package obfuscated.crypto;

import io.jsonwebtoken.security.InvalidKeyException;

public final class InvalidKeyThrower {
    /**
     * Throws InvalidKeyException with the provided message parts.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @param part3 the third message part
     * @throws InvalidKeyException always
     */
    public static void throwInvalidKey(Object part1, Object part2, Object part3) {
        // A single space is inserted only between part1 and part2; part3 follows part2 directly.
        throw new InvalidKeyException(new StringBuilder().append(part1).append(" ").append(part2).append(part3).toString());
    }
}
