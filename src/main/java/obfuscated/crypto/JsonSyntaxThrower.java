package obfuscated.crypto;

import com.google.gson.JsonSyntaxException;

public final class JsonSyntaxThrower {
    /**
     * Throws JsonSyntaxException with the provided message parts and cause.
     *
     * @param part1 the first message part
     * @param part2 the second message part
     * @param part3 the third message part
     * @param cause the underlying cause
     * @throws JsonSyntaxException always
     */
    public static void throwJsonSyntax(Object part1, Object part2, Object part3, Throwable cause) {
        // The message opens with "Failed parsing '" and the parts follow with no separator; the
        // cause stays attached for callers.
        throw new JsonSyntaxException(new StringBuilder().append("Failed parsing '").append(part1).append(part2).append(part3).toString(), cause);
    }
}
