package com.torlanix.module.promotion.ui.basket.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.torlanix.base.router.ShoppingCartNavigator;
import com.torlanix.base.utils.ContextUtils;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion's basket: the products the member picked for the promotion, added to the shopping cart
 * together. Opened from the cart, it returns there once they are added; otherwise it opens the cart.
 */
public class BasketLayout extends FrameLayout {
    private final boolean fromShoppingCart;
    private final List<Long> basket = new ArrayList<>();
    private final List<BasicBasketSalePageList> basketItems = new ArrayList<>();

    public BasketLayout(Context context, boolean fromShoppingCart) {
        super(context);
        this.fromShoppingCart = fromShoppingCart;
    }

    static boolean isFromShoppingCart(BasketLayout b) {
        return b.fromShoppingCart;
    }

    /** The sale page ids the member picked. */
    static List<Long> getBasket(BasketLayout b) {
        return b.basket;
    }

    static List<BasicBasketSalePageList> getBasketItems(BasketLayout b) {
        return b.basketItems;
    }

    static void onAddedToShoppingCart(BasketLayout b) {
        Activity activity = ContextUtils.getActivity(b.getContext());
        if (b.fromShoppingCart && activity != null) {
            activity.finish();
        } else {
            new ShoppingCartNavigator(b.getContext()).open();
        }
    }

    /** Shows [items] as the basket's products. */
    public void updateBasketItems(List<BasicBasketSalePageList> items) {
        List<BasicBasketSalePageList> copy = new ArrayList<>(items);
        basketItems.clear();
        basketItems.addAll(copy);
    }
}
