package obfuscated.crypto;

import com.google.gson.JsonSyntaxException;

public final class JsonSyntaxDetailThrower {
    /**
     * Throws JsonSyntaxException with the provided message parts.
     *
     * @param part1 the first message part
     * @param value the int value to append
     * @param part3 the third message part
     * @param part4 the fourth message part
     * @throws JsonSyntaxException always
     */
    public static void throwJsonSyntaxDetail(String part1, int value, Object part3, Object part4) {
        // Unlike the other JsonSyntaxException helper, no cause is attached and no "Failed
        // parsing" prefix is added.
        throw new JsonSyntaxException(new StringBuilder(part1).append(value).append(part3).append(part4).toString());
    }
}
