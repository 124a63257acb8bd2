/*
 * Resolves a NavType from a type name. Names starting with "java" are first tried under a "j$"
 * prefix, with the plain name as fallback.
 */
package obfuscated.crypto;

import androidx.navigation.NavType;

public final class NavTypeResolver {
    public static NavType resolveNavType(NavType.Companion companion, String typeName, String packageName) {
        if (typeName != null && typeName.startsWith("java")) {
            try {
                // The first four characters are swapped for "j$": "java.time.Instant" becomes
                // "j$.time.Instant".
                String javaName = ("j$" + typeName.substring(4));
                return companion.fromArgType(javaName, packageName);
            } catch (RuntimeException e) {
                // Only a missing class falls back to the original name; any other failure is
                // rethrown.
                if (e.getCause() instanceof ClassNotFoundException) {
                    return companion.fromArgType(typeName, packageName);
                }
                throw e;
            }
        }
        return companion.fromArgType(typeName, packageName);
    }
}
