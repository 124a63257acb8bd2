package com.torlanix.module.coupon.ui.my;

import android.content.Context;

import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponListItem;

import java.util.List;

/**
 * The my-coupons tab: the presenter loads the member's coupons of one type, the view shows them,
 * the empty state or the error state.
 */
public interface MyCouponContract {

    interface Presenter {
        void onResume();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void setFragmentType(CouponType couponType);

        void showEmpty();

        void showError();

        void showCouponList(List<MyCouponListItem> couponList);

        Context getContext();
    }
}
