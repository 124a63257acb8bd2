/*
 * Function1 that captures a placeable, a pull-to-refresh state, a flag, two float pixel values and
 * a shape at construction. Each invoke forwards all six of them, in that fixed order, together
 * with the placement scope it receives, to PullToRefreshDefaults.d. The fields are final, so every
 * call uses the same captured values.
 */
package obfuscated.crypto;

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PullToRefreshPlacementFunction implements Function1 {
    public final Placeable placeable;
    public final PullToRefreshState state;
    public final boolean showIndicator;
    public final float thresholdPx;
    public final float offsetPx;
    public final Shape shape;

    public PullToRefreshPlacementFunction(Placeable placeable, PullToRefreshState state, boolean showIndicator, float thresholdPx, float offsetPx, Shape shape) {
        this.placeable       = placeable;
        this.state           = state;
        this.showIndicator   = showIndicator;
        this.thresholdPx     = thresholdPx;
        this.offsetPx        = offsetPx;
        this.shape           = shape;
    }

    @Override
    public final Object invoke(Object scope) {
        // The argument is cast to Placeable.PlacementScope, so any other type throws
        // ClassCastException. The call's result is returned unchanged.
        return PullToRefreshDefaults.d(
                this.placeable,
                this.state,
                this.showIndicator,
                this.thresholdPx,
                this.offsetPx,
                this.shape,
                (Placeable.PlacementScope) scope);
    }
}
