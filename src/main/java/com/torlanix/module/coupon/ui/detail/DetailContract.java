/*
 * Defines how the coupon detail screen and its presenter talk to each other. The presenter loads a
 * coupon and acts on it, the view reports loading, empty, error and success states, and
 * CheckGiftQtyListener carries the answer of a stock check.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.BaseView;

import java.math.BigDecimal;

public interface DetailContract {


    interface Presenter {

        void loadDetail();

        void collectCoupon(Coupon coupon);

        Boolean getExchangeEnabled();

        BigDecimal getPrice();

        void refundCoupon(Coupon coupon);

        /**
         * Answers through the listener rather than a return value, because the stock lookup
         * finishes later.
         */
        void checkGiftQty(CheckGiftQtyListener l);

    }


    interface View extends BaseView<Presenter> {
        void showLoading();

        void showCoupon(Coupon coupon);

        void showEmpty();

        void showError();

        void showErrorMessage(String message);

        void showCollectSuccess(Coupon coupon, String message);

        void showCollectError(String message);

        void showRefundError(String message);

        void showProgress();

        void hideProgress();

        void showRefundSuccess();
    }


    interface CheckGiftQtyListener {
        void onSuccess();

        void onError();
    }
}
