/*
 * Appends both values to the caller's StringBuilder, which stays modified, then throws Moshi's
 * JsonDataException with the builder's contents.
 */
package obfuscated.crypto;

import com.squareup.moshi.JsonDataException;

public final class throwJsonDataBuilder {
    public static void throwJsonDataBuilder(StringBuilder sb, Object value, Object value2) {
        sb.append(value);
        sb.append(value2);
        throw new JsonDataException(sb.toString());
    }
}
