package obfuscated.crypto;

/**
 * No-op action.
 *
 */
public final class NoOpActionOne {
    /**
     * Executes this no-op action.
     */
    public static void run() {
        // Intentionally empty — no-op
    }
}
