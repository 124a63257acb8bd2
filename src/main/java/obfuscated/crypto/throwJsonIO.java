/*
 * Always throws Gson's JsonIOException. A null value throws NullPointerException, because toString
 * is called directly.
 */
package obfuscated.crypto;

import com.google.gson.JsonIOException;

public final class throwJsonIO {
    public static void throwJsonIO(String string, Object value) {
        throw new JsonIOException(new StringBuilder(string).append((Object) value.toString()).toString());
    }
}
