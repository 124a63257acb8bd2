/*
 * Shows a coupon list screen that the presenter drives through CouponListContract.View. The
 * presenter pushes items, loading, empty and error states, and dialogs, and user actions go back
 * as presenter calls. setKeyInView must be called before setPresenter, because setPresenter builds
 * the adapter from the key-in view and countdown manager held at that moment and attaches it to
 * the list. Item clicks reach the adapter through the three click-listener fields, and alert
 * dismissals reload with presenter.loadCouponList(false). After the empty, error and refreshList
 * states the refreshed listener is told, so it must be set before the presenter reports results.
 */
package com.torlanix.module.coupon.ui.list;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.modulecontract.coupon.CouponProductFrom;
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs;
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.ui.CmsColor;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;
import com.torlanix.module.coupon.ui.utils.TakeCouponSuccessDialog;
import com.torlanix.module.coupon.ui.view.OnClickCouponListener;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.routeargs.argsgen.NyBaseRoutes;

import java.util.List;

import kotlin.Unit;

public class CouponListView extends RelativeLayout implements CouponListContract.View {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View emptyView;
    public View errorView;
    public Button actionButton;

    /**
     * Created in setPresenter, so setCouponList, refreshItem and refreshList need setPresenter to
     * have run first.
     */
    public CouponListAdapter adapter;

    public CouponAnalytics analytics;
    public CountdownManager countdownManager;

    public CouponListContract.Presenter presenter;

    public CouponKeyInView keyInView;

    /**
     * Used only by showErrorDialog to build its alert, so setCouponManager must be called before
     * the presenter can ask for an error dialog.
     */
    public CouponManager couponManager;

    /**
     * Called without a null check by showEmpty, showError and refreshList.
     */
    public OnCouponListRefreshedListener refreshedListener;

    public CouponListView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view and styles the background and action button from the
     * shared CmsColor instance. It sets the list up as a vertical, non-reversed linear list with
     * the coupon decoration. The countdown manager is created here so that setPresenter can hand
     * it to the adapter.
     */
    public final void initView(Context context) {

        LayoutInflater.from(context).inflate(com.torlanix.module.coupon.R.layout.coupon_list, this, true);

        this.setBackgroundColor(CmsColor.getInstance().getBackgroundColor());
        this.emptyView = this.findViewById(com.torlanix.module.coupon.R.id.coupon_list_empty);
        this.progressBar = this.findViewById(com.torlanix.module.coupon.R.id.coupon_list_progressbar);
        this.errorView = this.findViewById(com.torlanix.module.coupon.R.id.coupon_list_error);

        this.actionButton =
                this.findViewById(com.torlanix.module.coupon.R.id.coupon_common_action_button);
        CmsColor.getInstance().setButtonStyle(this.actionButton);
        // The action button reloads the list with false, the same call made after the system-busy,
        // warning and error dialogs are dismissed.
        this.actionButton.setOnClickListener(this::onActionButtonClicked);

        this.recyclerView = this.findViewById(com.torlanix.module.coupon.R.id.coupon_list_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new CouponListDecoration());
        this.countdownManager = new CountdownManager();
    }

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * these method references are already set when setPresenter passes them to the adapter.
     */
    public OnClickCouponListener productClickListener = this::navigateToProduct;

    public OnClickCouponListener detailClickListener = this::navigateToDetail;

    public OnClickCouponListener takeClickListener = this::onTakeCoupon;

    public void setCouponAnalytics(CouponAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setCouponManager(CouponManager couponManager) {
        this.couponManager = couponManager;
    }

    public void setKeyInView(CouponKeyInView keyInView) {
        this.keyInView = keyInView;
    }

    public void setOnCouponListRefreshedListener(OnCouponListRefreshedListener l) {
        this.refreshedListener = l;
    }

    @Override
    public void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
        // A new adapter is built on each setPresenter call, so items held by an earlier adapter
        // are not carried over. The claim-all listener goes through refreshCoupons, which claims
        // directly without the confirmation dialog.
        this.adapter = new CouponListAdapter(this.countdownManager,
                this.keyInView);
        this.adapter.setProductClickListener(this.productClickListener);
        this.adapter.setDetailClickListener(this.detailClickListener);
        this.adapter.setTakeClickListener(this.takeClickListener);
        this.adapter.setOnClaimAllListener(this::refreshCoupons);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void showLoading() {
        this.switchVisibleView(this.progressBar);
    }

    @Override
    public void hideLoading() {
        this.progressBar.setVisibility(GONE);
    }

    @Override
    public void showEmpty() {
        this.switchVisibleView(this.emptyView);
        this.refreshedListener.onRefreshed();
    }

    @Override
    public void showError() {
        this.switchVisibleView(this.errorView);
        this.refreshedListener.onRefreshed();
    }

    @Override
    public void showClaimAllDialog(int unclaimCount) {
        String popupTitle = getContext()
                .getString(R.string.coupon_claim_all_coupon_popup_title);
        String cancel = getContext()
                .getString(R.string.coupon_unclaimed_coupon_count, String.valueOf(unclaimCount));
        String claimAll = getContext()
                .getString(R.string.coupon_claim_all_coupon);
        String iKnowMessage = getContext()
                .getString(R.string.ecoupon_dialog_promotion_i_know);
        DialogUtils.showTwoButtonDialog(getContext(), popupTitle, cancel, claimAll, this::onClaimAllConfirm,
                iKnowMessage, this::onClaimAllLaterClick, false, null);
    }

    @Override
    public void openEcouponList() {
        NyRouteDestinations.INSTANCE.ecouponList().navigate(getContext());
    }

    @Override
    public void showWarningMessage(String message) {
        // With a null info, showMessage falls back to the message text.
        showMessage(message, null);
    }

    @Override
    public void refreshItem(int position) {
        this.adapter.refreshItem(position);
    }

    @Override
    public void setCouponList(List<CouponListItem> couponList) {
        this.adapter.setItems(couponList);
    }

    @Override
    public void showAlert(String message) {
        String text;
        // Only null selects the system-busy text, so an empty string is shown as it is; dismissing
        // reloads through onSystemBusyDismiss.
        if (message == null) {
            text = getContext().getString(R.string.alert_system_busy);
        } else {
            text = message;
        }
        DialogUtils.showAlertDialog(getContext(), text, this::onSystemBusyDismiss);
    }

    @Override
    public void showClaimSuccess() {
        String message  = getContext().getString(R.string.coupon_receive_success);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorDialog(String message) {
        // Dismissing the manager-built alert reloads the list through onDialogDismissRefresh.
        this.couponManager.createAlertDialog(this.getContext(), message, this::onDialogDismissRefresh)
                .show();
    }

    @Override
    public void showLoginRequired() {
        // Confirming opens the e-coupon list route through onLoginConfirm; the coupon is not
        // taken.
        DialogUtils.showAlertDialog(this.getContext(),
                getContext().getString(com.torlanix.module.coupon.R.string.coupon_take_login_dialog_message),
                this::onLoginConfirm);
    }

    @Override
    public void refreshList() {

        // switchVisibleView always keeps the RecyclerView visible, so an empty adapter shows the
        // empty view alongside the empty list rather than in place of it.
        if (this.adapter.getItems().isEmpty()) {
            this.switchVisibleView(this.emptyView);
        } else {
            this.switchVisibleView(this.recyclerView);
        }

        // The full redraw follows the visibility switch, and the refreshed listener is told last.
        this.adapter.notifyDataSetChanged();
        this.refreshedListener.onRefreshed();
    }

    @Override
    public void showMessage(String message, String info) {
        String text;
        // A non-empty info wins over message. For example, message "A" with info "" shows "A", and
        // message "A" with info "B" shows "B". Either way, dismissing reloads through
        // onWarningDismiss.
        if (info != null && !info.isEmpty()) {
            text = info;
        } else {
            text = message;
        }
        DialogUtils.showAlertDialog(getContext(), text, this::onWarningDismiss);
    }

    @Override
    public void showTakeSuccessDialog(Coupon coupon, String message) {
        // Dismissing the success dialog refreshes the list with true, unlike the false reloads
        // used after alert dialogs.
        TakeCouponSuccessDialog.CouponDialogBehavior behavior = new TakeCouponSuccessDialog.CouponDialogBehavior() {
            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public void onDismiss() {
                CouponListView.this.presenter.refreshCouponList(true);
            }
        };

        // The use start date must be non-null here, and the dialog is always shown as a gift coupon.
        TakeCouponSuccessDialog dialog = new TakeCouponSuccessDialog(this.getContext(), coupon.getCouponId(),
                coupon.getExpireSeconds(), coupon.getCollectEndDate().getTimeLong(), behavior, CouponType.GIFT_COUPON);
        dialog.showDialog();
    }

    public void onViewResume() {
        // A screen view is tracked only for the e-coupon type, while presenter.onResume runs for
        // every type.
        if (this.presenter.getType() == CouponType.ECOUPON) {
            this.analytics.trackScreen(getContext().getString(com.torlanix.module.base.R.string.ga_shop_ecoupon_list));
        } else {
            CouponType type = this.presenter.getType();
        }
        this.presenter.onResume();
    }

    public void onViewStop() {
        this.presenter.onStop();
    }

    /**
     * The coupon's expiry is passed as it is, with OTHER as the origin and false as the last
     * argument.
     */
    public final void navigateToProduct(Coupon coupon) {
        NyBaseRoutes.toCouponProductActivity(NyRouteDestinations.INSTANCE,
                new CouponProductActivityArgs(coupon.getCouponId(),
                coupon.getExpireSeconds(), CouponProductFrom.OTHER, false))
                .navigate(getContext());
    }

    public final void navigateToDetail(Coupon coupon) {

        // A null expiry becomes 0, so a gift coupon with no expiry opens its detail with 0
        // seconds. Coupons that are not gift type do nothing on a detail click.
        long expireSeconds = (coupon.getExpireSeconds() == null) ? 0 : coupon.getExpireSeconds();

        if (coupon.isGiftType()) {
            NyBaseRoutes.toCouponDetailActivity(NyRouteDestinations.INSTANCE,
                    new CouponDetailActivityArgs(coupon.getCouponId(),
                    expireSeconds, CouponDetailFrom.DIRECT_GIFT_COUPON_LIST, false))
                    .navigate(getContext());
        }
    }

    public final void showLoginDialog(Coupon coupon) {
        // The OK handler forwards the captured coupon to onTakeCouponConfirm, which calls
        // presenter.takeCoupon.
        DialogUtils.showAlertDialog(getContext(),
                getContext().getString(com.torlanix.module.coupon.R.string.coupon_take_login_dialog_message),
                (dialog, which) -> {
                    CouponListView.this.onTakeCouponConfirm(coupon, dialog, which);
                });
    }

    /**
     * Wired as takeClickListener. Logged-in users take the coupon at once; others first see the
     * login dialog.
     */
    public final void onTakeCoupon(Coupon coupon) {
        if (this.presenter.isLogin()) {
            this.presenter.takeCoupon(coupon);
        } else {
            this.showLoginDialog(coupon);
        }
    }

    private void onActionButtonClicked(View view) {
        this.presenter.loadCouponList(false);
    }

    /**
     * Returns Unit so it can serve as the Kotlin function-typed claim-all listener of the adapter.
     */
    public final Unit refreshCoupons() {
        this.presenter.claimAllCoupons();
        return Unit.INSTANCE;
    }

    // Shows the given view and the list, hides every other child
    public final void switchVisibleView(View view) {
        // Only direct children are checked, so a target nested deeper in the inflated layout would
        // be hidden along with its parent child. For example, showLoading leaves the progress bar
        // and the list visible and sets every other direct child to GONE.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child != view && child != this.recyclerView) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
            }
        }
    }

    public void trackClaimAllPopup() {
        // Both claim-all tracking methods send the same popup and e-coupon list strings and differ
        // only in the item string: claim-all here, next-time in trackClaimAllNextTime.
        AnalyticsManager.getInstance().trackContentClick(
                getContext().getString(com.torlanix.module.base.R.string.fa_claim_all_coupon_popup),
                null,
                getContext().getString(com.torlanix.module.base.R.string.fa_claim_all_coupon_item),
                getContext().getString(com.torlanix.module.base.R.string.fa_e_coupon_list),
                null, null, null);
    }

    public final void trackClaimAllNextTime() {
        AnalyticsManager.getInstance().trackContentClick(
                getContext().getString(com.torlanix.module.base.R.string.fa_claim_all_coupon_popup),
                null,
                getContext().getString(com.torlanix.module.base.R.string.fa_claim_all_coupon_next_time_item),
                getContext().getString(com.torlanix.module.base.R.string.fa_e_coupon_list),
                null, null, null);
    }

    public final void onSystemBusyDismiss(DialogInterface dialog, int which) {
        // The system-busy, warning and error-dialog dismissals all reload the same way, with
        // false.
        this.presenter.loadCouponList(false);
    }

    public final void onWarningDismiss(DialogInterface dialog, int which) {
        this.presenter.loadCouponList(false);
    }

    public final void onTakeCouponConfirm(Coupon coupon, DialogInterface dialog, int which) {
        this.presenter.takeCoupon(coupon);
    }

    public final void onClaimAllConfirm(DialogInterface dialog, int which) {
        this.trackClaimAllPopup();
        this.presenter.claimAllCoupons();
    }

    public final void onClaimAllLaterClick(DialogInterface dialog, int which) {
        this.trackClaimAllNextTime();
        dialog.dismiss();
    }

    public final void onDialogDismissRefresh(DialogInterface dialog, int which) {
        this.presenter.loadCouponList(false);
    }

    public final void onLoginConfirm(DialogInterface dialog, int which) {
        this.openEcouponList();
    }

    /**
     * Told after showEmpty, showError and refreshList, but not after setCouponList or refreshItem.
     */
    public interface OnCouponListRefreshedListener {

        void onRefreshed();
    }

}
