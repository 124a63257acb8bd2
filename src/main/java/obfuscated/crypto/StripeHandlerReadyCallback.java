/*
 * Holds a StripeHandler behind the GooglePayPaymentMethodLauncher.ReadyCallback interface, so the
 * handler can be passed where that callback is expected; the reference is set once in the
 * constructor and never reassigned.
 */
package obfuscated.crypto;

import com.torlanix.module.shoppingcart.v2.payment.googlepay.handler.StripeHandler;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

/**
 * {@code GooglePayPaymentMethodLauncher.ReadyCallback} adapter holding a {@code StripeHandler}.
 */
public final class StripeHandlerReadyCallback implements GooglePayPaymentMethodLauncher.ReadyCallback {
    public final StripeHandler stripeHandler;

    public StripeHandlerReadyCallback(StripeHandler stripeHandler) {
        this.stripeHandler = stripeHandler;
    }

}
