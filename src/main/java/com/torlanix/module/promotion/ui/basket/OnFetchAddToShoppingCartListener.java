package com.torlanix.module.promotion.ui.basket;

/** The result of adding the promotion basket to the shopping cart. */
public interface OnFetchAddToShoppingCartListener {
    void onSuccess(long salePageId);

    void onError(String message);
}
