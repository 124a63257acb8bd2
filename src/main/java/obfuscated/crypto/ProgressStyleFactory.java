package obfuscated.crypto;

import android.app.Notification;

public final class ProgressStyleFactory {
    /**
     * Creates a new ProgressStyle.
     *
     * @return a new ProgressStyle instance
     */
    public static Notification.ProgressStyle createProgressStyle() {
        // Returns a fresh style on each call; nothing is preset.
        return new Notification.ProgressStyle();
    }
}
