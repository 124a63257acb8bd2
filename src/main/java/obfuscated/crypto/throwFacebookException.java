/*
 * Always throws FacebookException carrying the given string as its message.
 */
package obfuscated.crypto;

import com.facebook.FacebookException;

public final class throwFacebookException {
    public static void throwFacebookException(String string) {
        throw new FacebookException(string);
    }
}
