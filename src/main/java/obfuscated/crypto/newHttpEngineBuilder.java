/*
 * Creates a new HttpEngine.Builder for the given Context on every call, with no caching.
 */
package obfuscated.crypto;

import android.content.Context;
import android.net.http.HttpEngine;

public final class newHttpEngineBuilder {
    public static HttpEngine.Builder newHttpEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }
}
