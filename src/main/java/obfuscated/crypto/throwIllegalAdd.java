/*
 * Always throws IllegalAddException. The message is the string and the value, then a closing
 * double quote.
 */
package obfuscated.crypto;

import org.jdom2.IllegalAddException;

public final class throwIllegalAdd {
    public static void throwIllegalAdd(String string, Object value) {
        throw new IllegalAddException(new StringBuilder(string).append(value).append((Object) "\"").toString());
    }
}
