package obfuscated.crypto;

public final class OutOfMemoryThrower {
    /**
     * Throws OutOfMemoryError.
     *
     * @throws OutOfMemoryError always
     */
    public static void throwOutOfMemory() {
        // Thrown without a message, so getMessage() returns null.
        throw new OutOfMemoryError();
    }
}
