/*
 * Drives the point-exchange list. loadData fetches the member's points first, and only once they
 * arrive does it fetch the coupons, which become ticket rows followed by a closing "my coupons"
 * row. exchangeCoupon sends one exchange and reports the server's answer. The repo delivers every
 * answer on the main thread. Each callback returns early once the view is detached, except that
 * the points total is stored first.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.Context;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ReturnCodeType;
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchResponse;
import com.torlanix.memberzone.v2.loyaltypoint.data.EarliestExpirationPoint;
import com.torlanix.memberzone.v2.loyaltypoint.data.TotalBalancePointData;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponManager.CouponExchangeChannel;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;
import com.torlanix.module.coupon.ui.point.viewholder.type.CouponPointExchangeListMyCouponBtn;
import com.torlanix.module.coupon.ui.point.viewholder.type.PointExchangeCouponTicket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the member's points (total, earliest expiring points and their date), then the coupons to
 * exchange; exchanges one coupon at a time. The view may be gone when an answer arrives.
 */
public class CouponPointExchangeListPresenter implements CouponPointExchangeListContract.Presenter {

	private final Context context;
	private final CouponPointExchangeListRepo repo;
	private final CompositeDisposableHelper compositeDisposableHelper;
	/**
	 * Null before setView and after detachView; each callback checks it, so a late answer changes
	 * nothing on screen.
	 */
	private CouponPointExchangeListContract.View view;
	private BigDecimal totalPoint;

	@Inject
	public CouponPointExchangeListPresenter(CouponPointExchangeListActivity context, CouponPointExchangeListRepo repo, CompositeDisposableHelper compositeDisposableHelper) {
		this.context = context;
		this.repo = repo;
		this.compositeDisposableHelper = compositeDisposableHelper;
	}

	public void attachView(CouponPointExchangeListContract.View view) {
		this.view = view;
	}

	@Override
	public void setView(CouponPointExchangeListContract.View view) {
		attachView(view);
	}

	@Override
	public void detachView() {
		view = null;
	}

	/**
	 * Null until the points have loaded.
	 */
	public BigDecimal getTotalPoint() {
		return totalPoint;
	}

	/**
	 * With no view attached, nothing is requested.
	 */
	public void loadData() {
		if (view == null) return;
		view.showProgress();
		compositeDisposableHelper.add(repo.getMemberPoints().subscribe(this::onPointsLoaded, this::onPointsError));
	}

	private void onPointsLoaded(TotalBalancePointData points) {
		// Stored before the view check so getTotalPoint has a value even if the view has gone; a
		// missing total becomes zero.
		totalPoint = points.getTotalBalancePoint() != null ? points.getTotalBalancePoint() : BigDecimal.ZERO;
		if (view == null) return;
		EarliestExpirationPoint earliest = points.getEarliestExpirationPoint();
		view.showTotalPoint(totalPoint);
		view.showPoint(earliest != null ? earliest.getBalancePoint() : null);
		view.showExpireDate(earliest != null ? earliest.getExpireDate() : null);
		// Coupons load only after the points succeed, so the progress that loadData showed stays
		// up until the coupon answer hides it.
		compositeDisposableHelper.add(repo.getPointCoupons().subscribe(this::onCouponsLoaded, this::onCouponsError));
	}

	private void onPointsError(Throwable error) {
		if (view == null) return;
		view.hideProgress();
		view.showLoadError();
	}

	/**
	 * The coupons' tickets, then the row that opens the member's coupons; no coupons shows the
	 * empty view.
	 */
	private void onCouponsLoaded(List<Coupon> coupons) {
		if (view == null) return;
		view.hideProgress();
		if (coupons.isEmpty()) {
			view.showEmptyView();
			return;
		}
		// For example, three coupons give four rows: three tickets, then the button row.
		List<CouponListItem> items = new ArrayList<>();
		for (Coupon coupon : coupons) {
			items.add(new PointExchangeCouponTicket(coupon));
		}
		items.add(new CouponPointExchangeListMyCouponBtn(context.getString(R.string.coupon_point_exchange_list_my_coupon)));
		view.showCouponList(items);
	}

	private void onCouponsError(Throwable error) {
		if (view == null) return;
		view.hideProgress();
		// The repo throws this with EMPTY when the answer holds no list, and with UNKNOWN on a
		// non-success return code.
		if (error instanceof GetCouponPointListException) {
			view.showGetListError((GetCouponPointListException) error);
		} else {
			view.showLoadError();
		}
	}

	/**
	 * On success the coupon carries the slave id of the one exchanged; a refusal shows the server's
	 * message.
	 */
	public void exchangeCoupon(Coupon coupon, CouponExchangeChannel channel) {
		if (view == null) return;
		view.showProgress();
		// The channel is sent by its enum constant's name. A failed call goes to onPointsError,
		// which hides the progress and shows the load error.
		compositeDisposableHelper.add(repo.exchange(coupon.getCouponId(), channel.name()).subscribe(
				response -> onExchanged(coupon, response),
				this::onPointsError));
	}

	private void onExchanged(Coupon coupon, RedeemPointExchangeECouponBatchResponse response) {
		if (view == null) return;
		view.hideProgress();
		// Only the API0001 return code counts as success; any other code shows the server's
		// message instead of the success.
		if (!ReturnCodeType.API0001.toString().equals(response.getReturnCode())) {
			view.showErrorMessage(response.getMessage());
			return;
		}
		// A null or empty redeemed list still reports success.
		if (response.getRedeemedECouponList() != null && !response.getRedeemedECouponList().isEmpty()) {
			coupon.setExpireSeconds(response.getRedeemedECouponList().get(0).getECouponSlaveId());
		}
		view.showExchangeSuccess(coupon, response.getMessage());
	}
}
