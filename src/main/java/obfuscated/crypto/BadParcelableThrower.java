package obfuscated.crypto;

import android.os.BadParcelableException;

public final class BadParcelableThrower {
    /**
     * Throws BadParcelableException with the unread data size.
     *
     * @param size the number of unread bytes
     * @throws BadParcelableException always
     */
    public static void throwBadParcelable(int size) {
        // The size given is printed in decimal, so 8 ends the message with "unread size: 8".
        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + size);
    }
}
