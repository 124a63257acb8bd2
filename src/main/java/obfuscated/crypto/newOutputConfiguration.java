/*
 * Constructs a new camera2 OutputConfiguration, passing the int and the Size to its constructor
 * unchanged.
 */
package obfuscated.crypto;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public final class newOutputConfiguration {
    public static OutputConfiguration newOutputConfiguration(int i, Size size) {
        return new OutputConfiguration(i, size);
    }
}
