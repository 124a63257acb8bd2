package obfuscated.crypto;

import android.util.Log;

/** Reports an error and returns, so the caller can skip its work. */
public final class CoroutineGuard {
    private CoroutineGuard() {
    }

    public static void reportError(String message) {
        Log.e("CoroutineGuard", message);
    }
}
