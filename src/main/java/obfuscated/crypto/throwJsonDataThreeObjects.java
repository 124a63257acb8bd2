/*
 * Always throws Moshi's JsonDataException. The message is the string followed by three values,
 * with no separators between them.
 */
package obfuscated.crypto;

import com.squareup.moshi.JsonDataException;

public final class throwJsonDataThreeObjects {
    public static void throwJsonDataThreeObjects(String string, Object value, Object value2, Object value3) {
        throw new JsonDataException(new StringBuilder(string).append(value).append(value2).append(value3).toString());
    }
}
