/*
 * Always throws ConcurrentModificationException naming the key whose hash code changed. For
 * example, key 5 yields "Hash code of a key (5) has changed…".
 */
package obfuscated.crypto;

import java.util.ConcurrentModificationException;

public final class throwConcurrentModification {
    public static void throwConcurrentModification(Object value) {
        throw new ConcurrentModificationException("Hash code of a key (" + value + ") has changed after it was added to the persistent map.");
    }
}
