package obfuscated.crypto;

import io.jsonwebtoken.security.WeakKeyException;

public final class WeakKeyThrower {
    /**
     * Throws WeakKeyException with the provided parts.
     *
     * @param keyType        the key type
     * @param part2          the second message part
     * @param bitLength      the bit length
     * @param part3          the third message part
     * @param part4          the fourth message part
     * @param part5          the fifth message part
     * @param minBits        the minimum number of bits required
     * @param part6          the sixth message part
     * @param part7          the seventh message part
     * @param part8          the eighth message part
     * @param part9          the ninth message part
     * @param part10         the tenth message part
     * @param part11         the eleventh message part
     * @param part12         the twelfth message part
     * @throws WeakKeyException always
     */
    public static void throwWeakKey(Object keyType, Object part2, int bitLength, Object part3, Object part4, Object part5, int minBits, Object part6, Object part7, Object part8, Object part9, Object part10, Object part11, Object part12) {
        // Fixed text surrounds the arguments, so each Object part must carry its own spacing, and
        // all fourteen arguments must come in this order. bitLength and minBits print in decimal:
        // 128 and 256 yield "128 bits which is not secure enough" and ">= 256".
        throw new WeakKeyException(new StringBuilder().append("The ").append(keyType).append(part2).append(bitLength).append(" bits which is not secure enough for the ").append(part3).append(part4).append(part5).append(" MUST have a size >= ").append(minBits).append(part6).append(part7).append(part8).append(part9).append(part10).append(part11).append(part12).toString());
    }
}
