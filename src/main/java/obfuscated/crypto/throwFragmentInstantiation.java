/*
 * Always throws Fragment.InstantiationException, keeping the cause. Both values are appended after
 * the prefix with no separator between them.
 */
package obfuscated.crypto;

import androidx.fragment.app.Fragment;

public final class throwFragmentInstantiation {
    public static void throwFragmentInstantiation(Object value, Object value2, Exception cause) {
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + value + value2, cause);
    }
}
