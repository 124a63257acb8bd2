/*
 * Reacts to the outcome of an add-to-cart request started from a BasketLayout. onSuccess only logs
 * a buy-now analytics label. onError resets the cart count and the basket, then reports each
 * basket item to analytics. Finally it either shows the error message and continues once the
 * dialog's click listener fires, or continues at once.
 */
package com.torlanix.module.promotion.ui.basket.view;

import android.content.DialogInterface;

import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.helper.ShoppingCartCountHelper;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.core.global.config.id.IdManager;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.base.R;
import com.torlanix.module.promotion.ui.basket.OnFetchAddToShoppingCartListener;

import java.util.List;

class BasketLayoutAddToCartListener implements OnFetchAddToShoppingCartListener {

    private final BasketLayout basketLayout;

    public BasketLayoutAddToCartListener(BasketLayout b) {
        this.basketLayout = b;
    }

    @Override
    public void onSuccess(long salePageId) {
        // The category string depends on whether the basket was opened from the shopping cart; the
        // action and the salePageId label are the same in both branches.
        if (BasketLayout.isFromShoppingCart(this.basketLayout)) {
            AnalyticsManager.requireInstance().logCrashlyticsLabel(
                    this.basketLayout.getContext().getString(R.string.ga_category_promotepagev2_shoppingcart),
                    this.basketLayout.getContext().getString(R.string.ga_action_buynow),
                    String.valueOf(salePageId)
            );
        } else {
            AnalyticsManager.requireInstance().logCrashlyticsLabel(
                    this.basketLayout.getContext().getString(R.string.ga_category_promotepagev2),
                    this.basketLayout.getContext().getString(R.string.ga_action_buynow),
                    String.valueOf(salePageId));
        }
    }

    @Override
    public void onError(String message) {
        // The cart count is refreshed with null and the basket cleared before the item list is
        // read and pushed back into the layout.
        ShoppingCartCountHelper.INSTANCE.updateShoppingCartCount(null);
        BasketLayout.getBasket(this.basketLayout).clear();
        List<BasicBasketSalePageList> basketItems = BasketLayout.getBasketItems(this.basketLayout);
        basketLayout.updateBasketItems(basketItems);
        AnalyticsManager.requireInstance().resetEmarsys();

        // Each item gets a fresh event id shared by its two tracking calls, which ties them
        // together. The add-to-cart event always reports a quantity of 1 and the sale page id
        // narrowed to int, while the product action sends the item's own qty.
        for (BasicBasketSalePageList i: basketItems) {
            String addToCartId = IdManager.newEventId();
            AnalyticsManager.requireInstance().trackAddToCart(
                    this.basketLayout.getContext(),
                    i.getPrice().doubleValue(),
                    0,
                    (int) i.getSalePageId(),
                    i.getTitle(),
                    1,
                    addToCartId);
            AnalyticsManager.requireInstance().trackProductAction(
                    (long) i.getQty(),
                    String.valueOf(i.getSalePageId()),
                    i.getTitle(),
                    i.getPrice().doubleValue(),
                    String.valueOf(i.getSaleProductSKUId()),
                    i.getSkuProperty(),
                    this.basketLayout.getContext().getString(R.string.fa_promotion_detail),
                    null,
                    i.getSalePageImageUrl(),
                    null,
                    addToCartId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    i.getSkuOuterId()
            );
        }

        // message must be non-null, since isEmpty is called on it. With text,
        // onAddedToShoppingCart runs only from the dialog's click listener; with an empty string
        // it runs immediately.
        if (!message.isEmpty()) {
            DialogUtils.showAlertDialog(this.basketLayout.getContext(),
                    message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BasketLayout.onAddedToShoppingCart(basketLayout);
                        }
                    }
            );
        } else {
            BasketLayout.onAddedToShoppingCart(this.basketLayout);
        }
    }
}
