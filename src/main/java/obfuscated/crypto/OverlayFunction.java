/*
 * Function implementation that keeps the overlay controller it was constructed with in a public
 * final field. The reference cannot change after construction.
 */
package obfuscated.crypto;

import androidx.window.embedding.OverlayControllerImpl;
import androidx.window.extensions.core.util.function.Function;

public final class OverlayFunction implements Function {
    public final OverlayControllerImpl controller;

    public OverlayFunction(OverlayControllerImpl overlayControllerImpl) {
        this.controller = overlayControllerImpl;
    }
}
