/*
 * Always throws KotlinReflectionInternalError whose message is the given string followed by the
 * value's text.
 */
package obfuscated.crypto;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

public final class throwKotlinReflectionError {
    public static void throwKotlinReflectionError(String string, Object value) {
        throw new KotlinReflectionInternalError(new StringBuilder(string).append(value).toString());
    }
}
