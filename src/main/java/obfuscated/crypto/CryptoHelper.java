package obfuscated.crypto;

import android.util.Log;

/** Marks a branch that should not be reached; it logs and returns so the caller's fallback value stands. */
public final class CryptoHelper {
    private CryptoHelper() {
    }

    public static void fail() {
        Log.w("CryptoHelper", "unexpected branch reached");
    }
}
