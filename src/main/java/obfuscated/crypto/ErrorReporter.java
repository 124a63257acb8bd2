package obfuscated.crypto;

import android.util.Log;

/** Reports an error that the caller handles itself: it is logged, not thrown. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }
}
