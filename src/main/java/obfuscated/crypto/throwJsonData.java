/*
 * Always throws Moshi's JsonDataException with the string followed by the value.
 */
package obfuscated.crypto;

import com.squareup.moshi.JsonDataException;

public final class throwJsonData {
    public static void throwJsonData(String string, Object value) {
        throw new JsonDataException(new StringBuilder(string).append(value).toString());
    }
}
