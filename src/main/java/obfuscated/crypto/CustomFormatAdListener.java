/*
 * Listener type that keeps the product-card container it was constructed with in a public final
 * field. Any later code can read that field; the reference is fixed after construction.
 */
package obfuscated.crypto;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.torlanix.ads.google.productcard.NyGoogleAdProductCardContainer;

public final class CustomFormatAdListener implements NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
    public final NyGoogleAdProductCardContainer container;

    public CustomFormatAdListener(NyGoogleAdProductCardContainer nyGoogleAdProductCardContainer) {
        this.container = nyGoogleAdProductCardContainer;
    }
}
