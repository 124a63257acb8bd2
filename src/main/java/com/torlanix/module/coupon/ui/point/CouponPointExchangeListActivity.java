/*
 * Shows the member's loyalty point total, the earliest-expiring points and their date, and a list
 * of coupons that can be bought with points, and guides the user through exchanging one. The
 * activity is a passive view: the injected presenter renders the screen through the contract's
 * show and hide methods. Exchange taps come back through the adapter's callback into
 * onCouponClicked, which picks a store-selection route, a channel chooser or a confirm dialog.
 * Confirming calls presenter.exchangeCoupon, and showExchangeSuccess shows the result dialog. Data
 * is loaded again on every resume, from the retry buttons and from the success dialog's refresh.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.activity.NyBaseDrawerActivity;
import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.router.ShoppingCartNavigator;
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs;
import com.torlanix.base.router.args.coupon.CouponMainNavigator;
import com.torlanix.base.router.args.coupon.CouponMainTabEnum;
import com.torlanix.base.utils.BigDecimalUtils;
import com.torlanix.base.utils.LoyaltyPointFormatter;
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter;
import com.torlanix.base.utils.ui.CmsColor;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.core.global.config.TorlaNixWSConfig;
import com.torlanix.core.model.date.TorlanixDate;
import com.torlanix.data.model.ecoupon.v2.CouponType;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointExpireTime;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.dagger.ComponentProvider;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponManager.CouponExchangeChannel;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;
import com.torlanix.module.coupon.ui.utils.CouponDialogUtils;
import com.torlanix.module.coupon.ui.utils.ExchangeCouponSuccessDialog;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.routeargs.argsgen.NyBaseRoutes;
import com.torlanix.wallet.WalletLauncherStore;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class CouponPointExchangeListActivity extends NyBaseDrawerActivity implements CouponPointExchangeListContract.View {

	@Inject
	public CouponPointExchangeListPresenter presenter;
	@Inject
	public CouponPointExchangeListAdapter adapter;
	@Inject
	public WalletLauncherStore walletLauncherStore;
	/**
	 * These view fields stay null until bindViews fills them in onCreate, so every show method
	 * depends on bindViews having run first.
	 */
	public RecyclerView couponRecyclerView;
	public ProgressBar progressBar;
	public LinearLayout emptyView;
	public TextView earliestExpirationPoint;
	public TextView earliestExpireDate;
	public TextView totalPointText;
	public ConstraintLayout totalPointBackground;
	/**
	 * Created with the activity and handed to the Dagger component builder before injection;
	 * onStop clears this same instance while the activity keeps using it.
	 */
	public CompositeDisposableHelper compositeDisposableHelper = new CompositeDisposableHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must come first: setupBottomNavigation reads walletLauncherStore and bindViews
		// installs the injected adapter, and both fields are null until inject runs.
		injectDependencies();

		setContentView(R.layout.coupon_point_exchange_list);

		NyBottomNavigationViewUtils.INSTANCE.setupBottomNavigation(this, walletLauncherStore.getLauncher());

		this.setupToolbar();

		this.bindViews();

		// Attaching last means every view field is bound before the presenter holds this view;
		// loading itself is left to onResume.
		this.presenter.attachView(this);

	}

	public final void injectDependencies() {
		// Builds a component for this activity and the shared disposable helper, then fills the
		// three @Inject fields.
		ComponentProvider.INSTANCE.pointExchangeListComponentBuilder().activity(this).compositeDisposableHelper(compositeDisposableHelper).build().inject(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.presenter.detachView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The page view is tracked on each resume, so coming back from another screen counts
		// again.
		AnalyticsManager.requireInstance().trackPageView(getString(com.torlanix.module.base.R.string.fa_loyaltyPoint_to_ECoupon_list), null, null);

		// Reloading on each resume fetches points and coupons again after the user returns, and
		// pairs with onStop clearing the disposable helper.
		this.presenter.loadData();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing on stop while onResume calls loadData means work tied to the helper is set up
		// again each time the screen comes back.
		compositeDisposableHelper.clear();
	}

	private void bindViews() {
		totalPointBackground = this.findViewById(R.id.total_member_loyalty_point_background);
		earliestExpirationPoint = this.findViewById(R.id.earliest_expiration_point);
		couponRecyclerView = this.findViewById(R.id.coupon_point_exchange_recyclerview);
		progressBar = this.findViewById(R.id.coupon_point_exchange_progressbar);
		earliestExpireDate = this.findViewById(R.id.earliest_expire_date);
		totalPointText = this.findViewById(R.id.total_member_loyalty_point);
		emptyView = this.findViewById(R.id.coupon_point_exchange_empty);
		couponRecyclerView.addItemDecoration(new CouponPointExchangeListDecoration());
		couponRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		couponRecyclerView.setAdapter(adapter);

		// The adapter passes this callback to each ticket row it binds, so it is set here before
		// any list arrives; every exchange tap ends in onCouponClicked.
		adapter.setExchangeCallBack(this::onCouponClicked);
	}

	private void setupToolbar() {
		Toolbar toolbar = this.findViewById(R.id.activity_main_toolbar);
		this.setSupportActionBar(toolbar);
		this.setActionBarTitle(getString(R.string.coupon_point_exchange_list_title));
	}

	@Override
	public void showLoadError() {
		// Cancelable error dialog: the reload button calls loadData again and the back button
		// closes the screen.
		DialogUtils.showTwoButtonDialog(this,
				getString(com.torlanix.R.string.member_loyalty_point_dialog_error),
				true,
				getString(com.torlanix.R.string.member_loyalty_point_dialog_reload_btn),
				this::onLoadErrorRetry,
				getString(com.torlanix.R.string.member_loyalty_point_dialog_back_btn),
				this::onLoadErrorBack);
	}

	public final void onLoadErrorRetry(DialogInterface dialog, int which) {
		if (this.presenter != null) {
			this.presenter.loadData();
		}
	}

	public final void onLoadErrorBack(DialogInterface dialog, int which) {
		this.finish();
	}

	@Override
	public void showTotalPoint(BigDecimal totalPoint) {
		totalPointText.setText(LoyaltyPointFormatter.format(totalPoint));
		totalPointBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public void showPoint(BigDecimal point) {
		// Null and zero are shown the same way, as a dash in a fixed color; any other amount is
		// formatted and drawn in the CMS highlight color.
		if (point == null || BigDecimalUtils.isEqual(point, BigDecimal.ZERO)) {
			earliestExpirationPoint.setText("-");
			earliestExpirationPoint.setTextColor(Color.parseColor("#323232"));
		} else {
			earliestExpirationPoint.setText(LoyaltyPointFormatter.format(point));
			earliestExpirationPoint.setTextColor(CmsColor.getInstance().getHighlightColor());
		}
	}

	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showExpireDate(TorlanixDate date) {
		// Three cases: no date shows the no-expire text, a date LoyaltyPointExpireTime treats as
		// permanent shows the permanent-validity text, and any other date is formatted from its
		// millisecond time into the expire-date string.
		if (date == null) {
			earliestExpireDate.setText(getString(com.torlanix.R.string.member_loyalty_point_no_expire_point));
		} else {
			if (LoyaltyPointExpireTime.isPermanent(date)) {
				earliestExpireDate.setText(getString(com.torlanix.R.string.member_loyalty_point_permanent_validity));
			} else {
				CharSequence formattedDate = DateTimeFormatter.format(date.getTimeLong());
				earliestExpireDate.setText(getString(com.torlanix.R.string.member_loyalty_point_expire_date, formattedDate));
			}
		}
	}

	@Override
	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		couponRecyclerView.setVisibility(View.GONE);

		// The button is looked up, styled and given its listener on every call, so repeated empty
		// results restyle it and replace the same listener.
		Button button = this.findViewById(R.id.coupon_point_exchange_empty_button);
		CmsColor.getInstance().setButtonStyle(button);

		button.setOnClickListener(this::onEmptyButtonClick);
	}

	@Override
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void showGetListError(GetCouponPointListException exception) {
		// Only the EMPTY error code changes the screen, by showing the empty view; every other
		// code is ignored here.
		switch (exception.getErrorCode()) {
			case EMPTY:
				showEmptyView();
				break;
			default:
				break;
		}
	}

	@Override
	public void showCouponList(List<CouponListItem> couponList) {
		emptyView.setVisibility(View.GONE);
		couponRecyclerView.setVisibility(View.VISIBLE);

		// clearList empties the list the adapter currently holds and notifies, then setCouponList
		// stores the given list object itself as the adapter's backing list.
		adapter.clearList();

		adapter.setCouponList(couponList);
	}

	@Override
	public void showErrorMessage(String errorMsg) {
		// The dialog's listener calls loadData again, so a failed request is retried from the
		// message.
		DialogUtils.showAlertDialog(this, errorMsg, this::onErrorMessageRetry);
	}

	public final void navigateToGiftCouponList() {
		// Opens the collected-coupon tab filtered to gift coupons, unlike
		// navigateToCollectedCouponList, which opens the tab with no coupon type.
		new CouponMainNavigator(this).buildRoute(CouponMainTabEnum.CollectedCouponList, CouponType.Gift).navigate(this);
	}

	public final void onErrorMessageRetry(DialogInterface dialog, int which) {
		if (this.presenter != null) {
			this.presenter.loadData();
		}
	}

	public final void navigateToCollectedCouponList() {
		new CouponMainNavigator(this).createRouteForTab(CouponMainTabEnum.CollectedCouponList).navigate(this);
	}

	public final void onEmptyButtonClick(View view) {
		navigateToCollectedCouponList();
	}

	public void showChannelChooser(Coupon coupon) {
		CouponDialogUtils utils = new CouponDialogUtils();
		// The dialog reports the pick as a boolean, which onCouponChannelSelected turns into an
		// online exchange or a store selection for this coupon.
		utils.createGiftCouponExchangeDialog(this, online -> onCouponChannelSelected(coupon, online)).show();
	}

	public final void onCouponClicked(Coupon coupon) {
		// Routing by channel flags: offline-only with an exchange location goes to store
		// selection, online plus offline with an exchange location asks the user to choose, and
		// any other mix, e.g. online-only, or offline without an exchange location, is confirmed
		// for channel All.
		if (!coupon.isOnline() && coupon.isOffline() && coupon.isExchangeLocation()) {
			// The store picker receives the whole coupon serialized to JSON plus a link built from
			// its id.
			String linkUrl = TorlaNixWSConfig.formatCouponId(String.valueOf(coupon.getCouponId()));
			NyRouteDestinations.selectStore(new Gson().toJson(coupon), linkUrl).navigate(this);
		} else if (coupon.isOnline() && coupon.isOffline() && coupon.isExchangeLocation()) {
			showChannelChooser(coupon);
		} else {
			showExchangeConfirm(coupon, CouponExchangeChannel.All);
		}
	}

	public final void onCouponChannelSelected(Coupon coupon, boolean isOnline) {
		if (isOnline) {
			showExchangeConfirm(coupon, CouponExchangeChannel.Online);
		} else {
			// Choosing offline leads to the same store-selection route that offline-only coupons
			// take.
			String linkUrl = TorlaNixWSConfig.formatCouponId(String.valueOf(coupon.getCouponId()));
			NyRouteDestinations.selectStore(new Gson().toJson(coupon), linkUrl).navigate(this);
		}
	}

	public void showExchangeConfirm(Coupon coupon, CouponExchangeChannel channel) {
		// The int cast drops any fraction of the rate, so a rate of 8.5 would read as 8 in the
		// message.
		String discount = String.valueOf((int) coupon.getDiscountRate());
		// With no total point loaded yet, no dialog appears and the tap does nothing.
		if (presenter.getTotalPoint() != null) {
			// The message formats the presenter's current point total alongside the discount.
			String point = LoyaltyPointFormatter.format(presenter.getTotalPoint());
			String confirmMsg;
			// Redeemable coupons get the refundable hint as a second line.
			if (coupon.isRedeemable()) {
				confirmMsg = getString(R.string.coupon_point_exchange_list_point_to_exchange, point, discount) + "\n" +
						getString(R.string.coupon_point_exchange_refundable_hint);
			} else {
				confirmMsg = getString(R.string.coupon_point_exchange_list_point_to_exchange, point, discount);
			}
			// Only the OK button starts the exchange; the cancel button is given no listener.
			DialogUtils.showTwoButtonDialog(this, confirmMsg, true,
					getString(R.string.coupon_point_exchange_list_ok),
					(dialog, which) -> onExchangeConfirmed(coupon, channel, dialog, which),
					getString(R.string.coupon_point_exchange_list_cancel),
					null);
		}
	}

	public final void onExchangeConfirmed(Coupon coupon, CouponExchangeChannel channel, DialogInterface dialogInterface, int i) {
		// The dialog arguments are unused; the coupon and channel captured when the confirm dialog
		// was built go to the presenter.
		presenter.exchangeCoupon(coupon, channel);
	}

	@Override
	public void showExchangeSuccess(Coupon coupon, String msg) {
		// Both behaviors are built on every success and passed to the dialog together with the
		// coupon. The gift one supplies the message and opens the gift list, cart or coupon
		// detail; the normal one opens the collected list or reloads.
		final ExchangeCouponSuccessDialog.GiftCouponBehavior giftCouponBehavior = new ExchangeCouponSuccessDialog.GiftCouponBehavior() {
			@Override
			public void onGiftCouponListClick() {
				goToGiftCouponList(CouponPointExchangeListActivity.this);
			}

			@Override
			public String getMessage() {
				return msg;
			}

			@Override
			public void onShoppingCartClick() {
				new ShoppingCartNavigator(CouponPointExchangeListActivity.this).open();
			}

			@Override
			public void onCouponDetailClick() {
				// Detail opens with the coupon's expire seconds and the my-gift-coupon source,
				// whereas the adapter's detail taps pass 0.
				NyBaseRoutes.buildCouponDetailActivity(NyRouteDestinations.INSTANCE,
						new CouponDetailActivityArgs(coupon.getCouponId(), coupon.getExpireSeconds(), CouponDetailFrom.MY_GIFT_COUPON, false)).navigate(CouponPointExchangeListActivity.this);
			}
		};
		final ExchangeCouponSuccessDialog.NormalCouponBehavior normalCouponBehavior = new ExchangeCouponSuccessDialog.NormalCouponBehavior() {
			@Override
			public void onCouponListClick() {
				goToCollectedCouponList(CouponPointExchangeListActivity.this);
			}

			@Override
			public void onRefresh() {
				// Refresh calls loadData so the total and the list are fetched again after the
				// exchange.
				presenter.loadData();
			}
		};
		ExchangeCouponSuccessDialog mExchangeCouponSuccessDialog = new ExchangeCouponSuccessDialog(this,
				coupon,
				normalCouponBehavior,
				giftCouponBehavior);

		mExchangeCouponSuccessDialog.show();
	}

	/**
	 * Static helpers used by the anonymous behaviors; they only forward to the instance navigation
	 * methods.
	 */
	public static void goToGiftCouponList(CouponPointExchangeListActivity activity) {
		activity.navigateToGiftCouponList();
	}

	public static void goToCollectedCouponList(CouponPointExchangeListActivity activity) {
		activity.navigateToCollectedCouponList();
	}
}
