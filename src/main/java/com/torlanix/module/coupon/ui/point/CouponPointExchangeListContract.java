/*
 * Defines the presenter and view pair for the point-exchange list: a presenter built on
 * BasePresenter of this View, and the calls the View accepts to render points, expiry, the coupon
 * list, errors and exchange results.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.BasePresenter;
import com.torlanix.core.model.date.TorlanixDate;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;

import java.math.BigDecimal;
import java.util.List;

public interface CouponPointExchangeListContract {

	interface Presenter extends BasePresenter<View> {
	}

	/**
	 * Implemented by the activity; showGetListError receives the typed list failure, while
	 * showErrorMessage receives only text.
	 */
	interface View {

		void showProgress();

		void hideProgress();

		void showTotalPoint(BigDecimal totalPoint);

		void showPoint(BigDecimal point);

		void showExpireDate(TorlanixDate date);

		void showLoadError();

		void showEmptyView();

		void showGetListError(GetCouponPointListException exception);

		void showCouponList(List<CouponListItem> couponList);

		void showErrorMessage(String errorMsg);

		void showExchangeSuccess(Coupon coupon, String confirmMsg);
	}
}
