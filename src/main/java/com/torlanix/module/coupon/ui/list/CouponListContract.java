/*
 * Pairs the list screen's view with its presenter. The presenter loads and takes coupons and
 * drives the view through these callbacks, and the view forwards lifecycle events and user actions
 * back to it.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;

import java.util.List;

/** The classic coupon list: the shop's coupons of one type to take. */
public interface CouponListContract {

    interface View {
        /**
         * CouponListPresenter calls this from its initializer, so the view holds the presenter as
         * soon as the presenter is built.
         */
        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError();

        void showClaimAllDialog(int unclaimCount);

        void openEcouponList();

        void showWarningMessage(String message);

        void refreshItem(int position);

        void setCouponList(List<CouponListItem> couponList);

        void showAlert(String message);

        void showClaimSuccess();

        void showErrorDialog(String message);

        void showLoginRequired();

        void refreshList();

        void showMessage(String message, String info);

        void showTakeSuccessDialog(Coupon coupon, String message);
    }

    interface Presenter {
        CouponType getType();

        boolean isLogin();

        void onResume();

        void onStop();

        /**
         * In CouponListPresenter, this and refreshCouponList both reload the first page.
         */
        void loadCouponList(boolean afterTake);

        void refreshCouponList(boolean afterTake);

        void takeCoupon(Coupon coupon);

        void claimAllCoupons();
    }
}
