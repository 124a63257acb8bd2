/*
 * Builds the coupon detail screen and its bottom action buttons inside one RelativeLayout. A
 * presenter drives it through DetailContract.View: showCoupon stores the Coupon, picks a
 * DetailUseCase (from setFrom, then overridden by coupon type), clears the content column and
 * hands the layout to that use case. The use case objects, each built with this view, can reach
 * the package-private add*Item methods that append rows to contentLayout and the update*Buttons
 * methods that configure the shared left/right buttons. Clicks flow back to the presenter
 * (collect, stock check, refund, reload) or to router navigation, and showOnlyChild swaps between
 * the content, loading, empty and error children.
 */
package com.torlanix.module.coupon.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torlanix.analytics.AnalyticsManager;
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.modulecontract.coupon.CouponProductFrom;
import com.torlanix.base.router.ShoppingCartNavigator;
import com.torlanix.base.router.args.ContentRedirectUtils;
import com.torlanix.base.router.args.O2OLocationListFragmentArgs;
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs;
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg;
import com.torlanix.base.utils.ContextUtils;
import com.torlanix.base.utils.OrderListTextGenerator;
import com.torlanix.base.utils.PhoneCallNavigator;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.navigator.SchemeRouter;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.ui.CmsColor;
import com.torlanix.base.views.appcompat.IActionBarFragment;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.core.login.LoginStatusHelper;
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch;
import com.torlanix.core.ui.UnitConverter;
import com.torlanix.data.model.ecoupon.v2.CouponType;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.ecoupon.helper.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.router.CouponOfflineUseActivityArgs;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponDataUsageType;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.detail.item.CouponDetailStoreInfoView;
import com.torlanix.module.coupon.ui.detail.item.DetailItemView;
import com.torlanix.module.coupon.ui.detail.item.OfflineUseOuterCodeView;
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo;
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData;
import com.torlanix.module.coupon.ui.use.offline.wrapper.LegacyCouponVerificationType;
import com.torlanix.module.coupon.ui.utils.CouponDialogUtils;
import com.torlanix.module.coupon.ui.utils.CouponTextUtils;
import com.torlanix.module.coupon.ui.utils.TakeCouponSuccessDialogKt;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfo;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfoParser;
import com.torlanix.module.coupon.uiv2.transfer.CouponTransferFragment;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.routeargs.argsgen.NyBaseRoutes;
import com.torlanix.routeargs.argsgen.NyCouponRoutes;
import com.torlanix.routeargs.argsgen.O2OLocationListFragmentEntryObj;
import com.torlanix.utils.ActivityNavUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

public class DetailView extends RelativeLayout implements DetailContract.View {

    /**
     * One formatter for every date range on the page, printing year/month/day hour:minute in the
     * device's default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private DetailPointExchanger detailPointExchangeView;
    private LinearLayout contentLayout;
    private View contentView;
    private View emptyView;
    private View buttonLayout;
    private View progressView;
    private View errorView;
    private Button actionButton;
    private Button rightButton;
    private Button leftButton;
    private TextView onlineEmptyWording;
    private TextView exchangePointWording;
    /**
     * Null until the first showCoupon; that null check decides whether the detail-view analytics
     * event fires. Most add and update methods read it without a null check, so they need a coupon
     * to be set first.
     */
    private Coupon coupon;
    /**
     * Starts as ForCouponTake and is overwritten from the coupon on each showCoupon.
     */
    private CouponDataUsageType usageType = CouponDataUsageType.ForCouponTake;
    /**
     * Stays null until setFrom or showCoupon assigns it; showCoupon calls applyLayout on it, so a
     * non-shipping, non-custom coupon needs setFrom to have been called first.
     */
    private DetailUseCase useCase;
    /**
     * Compared by identity in showCoupon. Only setFrom(GIFT_LINK) assigns this exact instance, so
     * only that source gets its use case replaced by one derived from the coupon. The default
     * branch of setFrom builds a new NormalDetailView, which does not match.
     */
    private final DetailUseCase defaultUseCase = new NormalDetailView(this);
    /**
     * Chooses the title wording in addTimePeriodItem; only switchToTakeMode sets it to true.
     */
    private boolean isTakeMode = false;
    /**
     * Copied from coupon.isDeleted() in showCoupon. Together with isOnlineOnly, it gates every
     * offline-use button: the button is offered only when this is true and isOnlineOnly is false.
     */
    private boolean isOfflineUsable;
    private boolean isOnlineOnly;
    /**
     * Optional. When it is null, a refund success leaves the screen open and the transfer sheet is
     * not shown.
     */
    private FragmentActivity activity;
    private IActionBarFragment actionBarFragment;
    private DetailContract.Presenter presenter;

    private CouponAnalytics couponAnalytics;

    /**
     * Inflates the layout at construction so the view references are ready before any presenter
     * callback arrives.
     */
    public DetailView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Does nothing until setPointExchanger has supplied an exchanger. It passes the current coupon
     * and the shared button views, so call it after showCoupon.
     */
    void bindPointExchanger() {
        if (detailPointExchangeView != null) {
            detailPointExchangeView.bindButtons(coupon, new PointExchangeButtonViews(buttonLayout, leftButton, rightButton, onlineEmptyWording, exchangePointWording));
        }
    }

    /**
     * Add a text content item to this layout
     */
    DetailItemView addDetailItem(
            String title,
            CharSequence content
    ) {
        // Each call appends a new full-width row at the bottom of contentLayout. The row is
        // returned so callers can attach a check-detail link or an action button to it.
        DetailItemView detailItem = new DetailItemView(this.getContext());
        detailItem.setTitleAndContent(title, content);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLayout.addView(detailItem, layoutParams);

        return detailItem;
    }

    /**
     * Add a collapsible text content item to this layout
     */
    private void addCollapsibleItem(
            String title,
            String content
    ) {
        DetailItemView detailItem = new DetailItemView(this.getContext());
        detailItem.setTitleAndContent(title, content);
        // Content is capped at four lines. The check-detail link opens the sale page whose id is
        // the coupon's orderLimit (see onLinkClick).
        detailItem.setContentMaxLines(4);
        detailItem.setCheckDetail(this::onLinkClick);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLayout.addView(detailItem, layoutParams);
    }

    /**
     * Join the non-empty lines with line breaks.
     */
    public String joinNonEmptyLines(List<String> lines) {
        // Blank entries are skipped and each kept line gets a trailing break; for example, ["a",
        // "", "b"] builds "a\nb\n". A null element would throw on isEmpty.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (!lines.get(i).isEmpty()) {
                builder.append(lines.get(i));
                builder.append("\n");
            }
        }
        // drop the trailing line break
        if (builder.length() > 1) {
            // Any kept line adds at least two characters, so length > 1 means exactly one trailing
            // break is present: "a\nb\n" becomes "a\nb". Empty input stays "".
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * The flag is stored even when no row is added. The collapsible gift-features row appears only
     * for a positive orderLimit, and the same value is the sale page id its link opens.
     */
    void updateGiftFeatures(boolean hasNormalCoupon) {
        this.coupon.setHasNormalCoupon(hasNormalCoupon);
        if (this.coupon.getOrderLimit() > 0) {
            this.addCollapsibleItem(
                    this.getContext().getString(R.string.detail_item_title_gift_features),
                    joinNonEmptyLines(StringUtils.splitToList(this.coupon.getExtraInfo())));
        }
    }

    void addStoreInfo(boolean showStoreInfo) {
        // Nothing is added unless the caller asks for store info and the coupon carries a location
        // list.
        if (showStoreInfo && coupon.getLocationList() != null) {
            CouponDetailStoreInfoView storeInfoView = new CouponDetailStoreInfoView(getContext());
            if (!coupon.getLocationList().isDelete() && !coupon.getLocationList().isInvisible()) {
                storeInfoView.getNoExchangeGroup().setVisibility(View.GONE);
                storeInfoView.getCanExchangeGroup().setVisibility(View.VISIBLE);
                storeInfoView.getTel().setVisibility(View.VISIBLE);
                storeInfoView.setOnClickListener(this::onStoreInfoClick);
            } else {
                storeInfoView.getNoExchangeGroup().setVisibility(View.VISIBLE);
                storeInfoView.getCanExchangeGroup().setVisibility(View.GONE);
                storeInfoView.getTel().setVisibility(View.GONE);
                // For a deleted or invisible store, a no-op listener is set so tapping the card
                // does not open the store detail.
                storeInfoView.setOnClickListener(v -> {
                });
            }

            // Phone visibility depends only on whether a formatted phone exists. It overrides the
            // branch above, so even an unavailable store shows its number when it has one, and an
            // available store without a number hides the tel view.
            if (!"".equals(formatStorePhone(coupon.getLocationList()))) {
                storeInfoView.getTel().setText(formatStorePhone(coupon.getLocationList()));
                storeInfoView.getTel().setOnClickListener(this::onPhoneClick);
                storeInfoView.getTel().setVisibility(View.VISIBLE);
            } else {
                storeInfoView.getTel().setVisibility(View.GONE);
            }

            storeInfoView.getAddress().setText(coupon.getLocationList().getAddress());
            storeInfoView.getStoreName().setText(coupon.getLocationList().getName());
            storeInfoView.getTitle().setText(getContext().getString(R.string.detail_store_info_store_title_v2));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 8dp gap is converted to pixels with the current display metrics, so spacing
            // scales with screen density.
            layoutParams.bottomMargin = UnitConverter.INSTANCE.dpToPx(8.0F, getResources().getDisplayMetrics());
            contentLayout.addView(storeInfoView, layoutParams);
        }
    }

    void addDirectGiftNotice() {
        // Html.fromHtml renders the markup inside the string resource, so the notice can carry
        // styled text.
        CharSequence content = Html.fromHtml(this.getContext().getString(R.string.detail_notice_direct_gift_coupon));
        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_notice), content);
    }

    void addTakeNotice() {

        // The take notice only applies to coupons being taken; coupons viewed for use get no
        // notice here.
        if (coupon.getUsageType() != CouponDataUsageType.ForCouponTake) {
            return;
        }
        CharSequence content;
        // Special-price coupons get the first-download notice wording instead of the general one.
        if (coupon.isSpecialPriceCoupon()) {
            content = Html.fromHtml(this.getContext().getString(R.string.detail_notice_firstdownload));
        } else {
            content = Html.fromHtml(this.getContext().getString(R.string.detail_notice));
        }

        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_notice), content);
    }

    void addPointExchangeNotice() {
        CharSequence content = Html.fromHtml(this.getContext().getString(R.string.detail_notice_pointexchagne));
        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_notice), content);
    }

    void addPointExchangeGiftNotice() {
        CharSequence content = Html.fromHtml(this.getContext().getString(R.string.detail_notice_pointexchagne_gift_coupon));
        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_notice), content);
    }

    void addMinPriceLimit() {
        String limit = "";

        // Point-redeemable coupons show the spending threshold formatted as a price,
        // point-exchange coupons show the no-limitation text, and any other coupon leaves limit
        // empty so no row is added.
        if (this.coupon.isPointRedeemable()) {
            limit =
                    this.getContext().getString(R.string.gift_coupon_min_price_limitation,
                            PriceFormatHelper.of(this.coupon.getThreshold()).format().toString());
        } else if (this.coupon.isPointExchange()) {
            limit = this.getContext().getString(R.string.gift_coupon_no_limitation);
        }

        if (!limit.isEmpty()) {
            DetailItemView detailItemView =
                    this.addDetailItem(this.getContext().getString(R.string.detail_item_title_limitation), limit);

            // The gift-product link is attached only for coupons that CouponManager does not
            // classify as offline.
            if (!CouponManager.isOfflineCoupon(this.getContext(), this.coupon)) {
                detailItemView.setCheckDetail(this::onGiftProductClick);
            }
        }
    }

    void addExchangeQtyLimitItem() {
        // A positive amount shows "n per person"-style wording with that number. Zero, a negative
        // amount or a null coupon falls through to the no-limit wording.
        if (this.coupon != null && this.coupon.getAmount() > 0) {
            this.addDetailItem(this.getContext().getString(R.string.detail_item_title_exchange_point_qty_limit_title),
                    this.getContext().getString(R.string.detail_item_exchange_point_n_qty_limit,
                            String.valueOf(this.coupon.getAmount()))
            );
        } else {
            this.addDetailItem(this.getContext().getString(R.string.detail_item_title_exchange_point_qty_limit_title),
                    this.getContext().getString(R.string.detail_item_exchange_point_no_qty_limit));
        }
    }

    void addExchangePointItem() {
        String exchangePointCostWording;
        if (LoginStatusHelper.isLoggedIn()) {
            // The pattern "#,##0" groups thousands and drops decimals; for example, 12500 is shown
            // as "12,500". Logged-out users see a login prompt instead of the cost.
            String format =
                    new DecimalFormat("#,##0").format(coupon.getDiscountRate());
            exchangePointCostWording = this.getContext()
                    .getString(R.string.detail_item_title_points, format);
        } else {
            exchangePointCostWording = this.getContext().getString(R.string.login_to_view_points);
        }

        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_exchange_point),
                exchangePointCostWording);
    }

    void addUsablePlaceItem(
            boolean isGift
    ) {
        // The flag is written before the coupon is passed to getUsablePlaceText, so the text is
        // built with the value chosen here.
        if (isGift) {
            this.coupon.setHasNormalCoupon(true);
        } else {
            this.coupon.setHasNormalCoupon(false);
        }

        DetailItemView item =
                this.addDetailItem(this.getContext().getString(R.string.detail_item_title_usable_place),
                        CouponManager.getUsablePlaceText(this.getContext(), this.coupon));

        // only gift coupon need navi to o2o location action
        if (coupon.isGiftType() && CouponManager.isOfflineCoupon(this.getContext(), this.coupon)) {
            // The see-store button is added only for a gift coupon that is also offline, and it
            // opens the O2O location list.
            item.setActionButton(
                    this.getContext().getString(R.string.coupon_product_see_store),
                    this::onO2OLocationClick);
        }
    }

    void addUseRangeItem() {
        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_use_range),
                this.getContext().getString(R.string.detail_item_content_use_range));
    }

    void addShippingUseRangeItem() {
        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_use_range),
                this.getContext().getString(R.string.coupon_detail_item_content_shipping_coupon_use_range));
    }

    void addShippingMethodItem() {
        this.addDetailItem(
                this.getContext().getString(R.string.coupon_detail_page_shipping_method),
                this.coupon.getDiscountTypeRaw());
    }

    void addNameItem() {

        // Null or whitespace-only remarks produce no row.
        if (coupon.getEcouponRemark() == null || coupon.getEcouponRemark().trim().length() == 0) {
            return;
        }

        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_name),
                coupon.getEcouponRemark());
    }

    void addDescriptionItem() {

        // Same rule as the name row: a null or whitespace-only rule code adds nothing.
        if (coupon.getRuleCode() == null || coupon.getRuleCode().trim().length() == 0) {
            return;
        }

        this.addDetailItem(
                this.getContext().getString(R.string.detail_item_title_description),
                coupon.getRuleCode());
    }

    void addUsageItem() {
        String desc = coupon.getPictureUrl();
        String title;

        // The row body is the picture URL field. Custom e-coupons use the usage-explain title,
        // offline or store coupons use the branch-store title only when that field is non-empty,
        // and every other coupon gets an empty title, which suppresses the row.
        if (coupon.isEcouponCustom()) {
            title = this.getContext().getString(R.string.coupon_usage_explain);
        } else if (CouponManager.isOfflineCoupon(this.getContext(), this.coupon)
                || CouponManager.isStoreCoupon(this.getContext(), this.coupon)) {
            if (StringUtils.isEmpty(coupon.getPictureUrl())) {
                title = "";
            } else {
                title = this.getContext().getString(com.torlanix.R.string.coupon_branch_store);
            }
        } else {
            title = "";
        }
        // A row needs both a title and a non-empty body; either one missing adds nothing.
        if (!title.isEmpty() && desc != null && !desc.isEmpty()) {
            this.addDetailItem(title, desc);
        }
    }

    private String formatStorePhone(
            LocationListDataList locationList
    ) {
        // The prefix is wrapped in parentheses and placed before the number; for example, prefix P
        // and number T give "(P)T". A null location list or empty parts give "".
        StringBuffer phoneStr = new StringBuffer();

        if (locationList != null) {
            if (!StringUtils.isEmpty(locationList.getTelPrepend())) {
                phoneStr.append("(" + locationList.getTelPrepend() + ")");
            }
            if (!StringUtils.isEmpty(locationList.getTel())) {
                phoneStr.append(locationList.getTel());
            }
        }

        if (phoneStr.length() > 0) {
            return phoneStr.toString();
        } else {
            return "";
        }
    }

    private void onLinkClick(View v) {
        // The coupon's orderLimit is passed to the router as the sale page to open.
        SchemeRouter.openSalePage(this.getContext(), this.coupon.getOrderLimit());
    }

    private void onStoreInfoClick(View v) {
        ActivityNavUtils.openStoreDetail(this.getContext(), this.coupon.getLocationList());
    }

    private void onPhoneClick(View v) {
        // This listener is attached only to the store-info phone view, and the cast requires that
        // view to be an AppCompatTextView. It dials the displayed text, including any "(prefix)"
        // part.
        AppCompatTextView tv = (AppCompatTextView) v;
        CharSequence phone = tv.getText();
        new PhoneCallNavigator(phone).call(this.getContext());
    }

    // Detail Item offline button
    private void onO2OLocationClick(View v) {
        // Opens the O2O location list page with the location list type taken from global config.
        ContentRedirectUtils.toContentPage(NyRouteDestinations.INSTANCE,
                O2OLocationListFragmentEntryObj.INSTANCE.getKey(),
                O2OLocationListFragmentArgs.create(NyConfigV2.INSTANCE.getLocationListType()).toBundle()).navigate(getContext());
    }

    private void onGiftProductClick(View v) {
        // Opens the product list for this coupon id with 0L as the second id and GIFT_DETAIL as
        // the source.
        NyBaseRoutes.toCouponProductActivity(NyRouteDestinations.INSTANCE, new CouponProductActivityArgs(
                coupon.getCouponId(), 0L, CouponProductFrom.GIFT_DETAIL, false)).navigate(getContext());
    }

    private void initViews() {
        // Inflation attaches the layout to this view, so the findViewById calls below resolve into
        // its children.
        inflate(this.getContext(), R.layout.coupon_detail_layout, this);
        this.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.bg_coupon_detail));
        this.contentView = this.findViewById(R.id.content);
        this.contentLayout = this.findViewById(R.id.content_inner);
        this.emptyView = this.findViewById(R.id.empty_view);
        this.progressView = this.findViewById(R.id.progress);
        this.errorView = this.findViewById(R.id.coupon_detail_error);

        this.actionButton = this.findViewById(R.id.coupon_common_action_button);
        CmsColor.getInstance().setButtonStyle(this.actionButton);
        // The common action button retries by asking the presenter to load the detail again.
        this.actionButton.setOnClickListener(this::onActionButtonClick);

        this.buttonLayout = this.findViewById(R.id.gift_coupon_detail_button_layout);
        this.rightButton = this.findViewById(R.id.gift_coupon_detail_right_button);
        this.leftButton = this.findViewById(R.id.gift_coupon_detail_left_button);
        this.onlineEmptyWording = this.findViewById(R.id.online_gift_empty_wording);
        this.exchangePointWording = this.findViewById(R.id.exchange_point_wording);
    }

    private void onActionButtonClick(View view) {
        this.presenter.loadDetail();
    }

    // Offline use dialog confirm
    private void onOfflineUseClick(View v) {
        openOfflineUseActivity();
    }

    private void openOfflineUseActivity() {

        // Only Gift and ECouponCustom coupons open the offline-use screen; any other type, or a
        // null type, makes this method do nothing.
        CouponType couponType = this.coupon.getCouponType();

        // The screen receives the serial number, expiry seconds, type, external id and converted
        // verification type, plus display data built from the whole coupon.
        if (couponType != null && (couponType == CouponType.Gift || couponType == CouponType.ECouponCustom)) {
            NyCouponRoutes.toCouponOfflineUseActivity(NyRouteDestinations.INSTANCE, new CouponOfflineUseActivityArgs(
                    new CouponOfflineUseActivityInfo(
                            this.coupon.getSerialNumber(),
                            this.coupon.getExpireSeconds(),
                            couponType,
                            this.coupon.getExternalId(),
                            this.coupon.getVerificationType().toCouponVerificationType(),
                            false
                    ),
                    CouponOfflineUseDisplayData.Companion.fromCoupon(this.coupon, this.getContext())
            )).navigate(getContext());
        }
    }

    private void onExchangeClick(View v) {
        this.checkGiftStockAndNavigate();
    }

    private void onCollectClick(View v) {
        this.checkGiftStockAndNavigate();
    }

    private void checkGiftStockAndNavigate() {
        // The stock check runs through the presenter, which reports back through this listener:
        // success opens the shopping cart, and failure shows an out-of-stock alert with no confirm
        // action.
        DetailContract.CheckGiftQtyListener checkGiftQtyListener = new DetailContract.CheckGiftQtyListener() {
            @Override
            public void onSuccess() {
                ShoppingCartNavigator shoppingCartNavigator = new ShoppingCartNavigator(getContext());
                shoppingCartNavigator.open();
            }

            @Override
            public void onError() {
                DialogUtils.showAlertDialog(
                        getContext(),
                        getContext().getString(R.string.coupon_dialog_gift_coupon_no_stock),
                        null);
            }
        };
        // Both onExchangeClick and onCollectClick end here, so online exchange and collection
        // share the same stock gate.
        this.presenter.checkGiftQty(checkGiftQtyListener);
    }

    private void showExchangePointDialog() {
        // "Yes" starts a refund of the coupon through the presenter, and "No" only dismisses the
        // dialog.
        DialogUtils.showTwoButtonDialog(getContext(),
                null,
                getContext().getString(R.string.coupon_exchange_points_wording),
                getContext().getString(R.string.dialog_btn_yes),
                this::onExchangePointConfirmed,
                getContext().getString(R.string.dialog_btn_no),
                (dialog, which) -> {
                    dialog.dismiss();
                },
                false,
                null);
    }

    private void onExchangePointConfirmed(DialogInterface dialog, int which) {
        // The presenter answers through showRefundSuccess, which finishes the activity, or through
        // showRefundError.
        presenter.refundCoupon(coupon);
    }

    private void onExchangeWordingClick(View view) {
        showExchangePointDialog();
    }

    private void onWebLinkClick(View v) {

        // The term text is parsed as a URI and opened with ACTION_VIEW; a null value makes the
        // click do nothing.
        String termText = this.coupon.getTermText();

        if (termText != null) {
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(Uri.parse(termText));
            this.getContext().startActivity(in);
        }
    }

    private View.OnClickListener createOfflineUseClickListener() {
        // The verification type is read at click time. App verification first shows a confirm
        // dialog whose confirm button then opens the offline-use screen, and any other type opens
        // it directly.
        return new View.OnClickListener() {
            @Override
            public void onClick(
                    View v
            ) {
                if (DetailView.this.coupon.getVerificationType()
                        .equals(LegacyCouponVerificationType.App)) {
                    showOfflineUseDialog();
                } else {
                    openOfflineUseActivity();
                }
            }
        };
    }

    private void showOfflineUseDialog() {
        CouponDialogUtils dialogUtils = new CouponDialogUtils();
        dialogUtils.showConfirmUseDialog(getContext(),
                getContext().getString(R.string.coupon_offline_dialog_confirm_use_msg),
                CouponManager.getOfflineUseInfo(this.getContext(), this.coupon, false),
                this::onOfflineUseClick);
    }

    void updateButtonState() {
        // Percentage-type coupons get no bottom buttons at all.
        if (this.coupon.isPercentageType()) {
            this.buttonLayout.setVisibility(GONE);
            return;
        }

        this.buttonLayout.setVisibility(VISIBLE);

        // hide wordings
        this.leftButton.setVisibility(GONE);
        // The left button stays hidden for every status below; only the right button is
        // configured.
        this.onlineEmptyWording.setVisibility(View.GONE);
        this.exchangePointWording.setVisibility(GONE);

        // Each status rewires the same reused buttons. The expired and out-of-stock cases disable
        // the right button, while the default case fully restores it.
        switch (this.coupon.getStatus()) {

            case AFTER_COLLECT_TIME: {
                setInvalidButton(this.leftButton, this.rightButton, R.string.over_coupon_end_time);
            }
            break;

            case NO_MORE_COUPONS: {
                setInvalidButton(this.leftButton, this.rightButton, R.string.coupon_list_item_status_out_of_stock);
            }
            break;

            case UNQUALIFIED: {
                // Logged-out users are not shown the unqualified state; they get an enabled
                // collect button that leads to the login prompt.
                if (LoginStatusHelper.isLoggedIn()) {
                    setInvalidButton(this.leftButton, this.rightButton, R.string.coupon_list_item_status_invalidate);
                } else {
                    this.rightButton.setText(
                            this.getContext().getString(R.string.detail_action_collect));
                    CmsColor.getInstance().setButtonStyle(this.rightButton);
                    this.rightButton.setOnClickListener(this::onTakeLoginRequired);
                }

            }
            break;

            // Background, enabled state and listener are all reset, because an earlier call with
            // another status may have left the button disabled with the invalid style.
            default: {
                this.rightButton.setText(this.getContext().getString(R.string.detail_action_collect));
                this.rightButton.setBackgroundResource(R.drawable.coupon_common_button_bg);
                CmsColor.getInstance().setButtonStyle(this.rightButton);
                this.rightButton.setEnabled(true);

                this.rightButton.setOnClickListener(this::onTakeClick);
            }
        }
    }

    private void onTakeClick(View v) {
        if (LoginStatusHelper.isLoggedIn()) {
            // For logged-in users, new-style coupons skip the presenter and go to the store
            // chooser. A gift coupon opens it with the Gift type and a custom coupon with the
            // ECouponCustom type, and a coupon with both flags navigates twice.
            if (coupon.isNewStyle()) {
                CouponCenterSwitch couponCenterSwitch = new CouponCenterSwitch(getContext());
                // When the coupon center switch is off, a new-style coupon's tap does nothing,
                // because the method returns right after this block.
                if (couponCenterSwitch.isEnabled()) {
                    if (coupon.isGiftType()) {
                        NyBaseRoutes
                                .toCouponStoreChooseActivity(NyRouteDestinations.INSTANCE, new CouponStoreChooseActivityArg(coupon.getSerialNumber(), CouponType.Gift))
                                .navigate(getContext());
                    }
                    if (coupon.isEcouponCustom()) {
                        NyBaseRoutes
                                .toCouponStoreChooseActivity(NyRouteDestinations.INSTANCE, new CouponStoreChooseActivityArg(coupon.getSerialNumber(), CouponType.ECouponCustom))
                                .navigate(getContext());
                    }
                }
                return;
            }
            // Old-style coupons are collected through the presenter, which answers through
            // showCollectSuccess or showCollectError.
            presenter.collectCoupon(this.coupon);
            return;
        }

        // Logged-out users get an alert whose confirm button opens the login route.
        DialogUtils.showAlertDialog(getContext(),
                getContext().getString(R.string.coupon_take_login_dialog_message),
                this::onLoginDialogConfirm);

    }

    private void onLoginDialogConfirm(DialogInterface dialog, int which) {
        NyRouteDestinations.toLogin().navigate(getContext());
    }

    private void onTakeLoginRequired(View v) {
        // Used by the logged-out unqualified state in updateButtonState; its confirm button also
        // leads to login.
        DialogUtils.showAlertDialog(getContext(),
                getContext().getString(R.string.coupon_take_login_dialog_message),
                this::onLoginRedirectConfirm);
    }

    private void onLoginRedirectConfirm(DialogInterface dialog, int which) {
        NyRouteDestinations.toLogin().navigate(getContext());
    }

    private void onSchemeDialogConfirm(DialogInterface dialog, int which) {
        // Confirming a generic error dialog sends the user to the home page rather than staying on
        // the detail page.
        SchemeRouter.openHome(this.getContext());
    }

    void addLimitationRules() {
        List<String> rules = new ArrayList<>();


        boolean useRateDiscount = false;
        // A rate discount needs a positive discount amount on a Discount-type coupon; otherwise
        // the rules show the max discount amount text.
        if (this.coupon.getDiscountAmount() != null &&
                this.coupon.getDiscountAmount().compareTo(BigDecimal.ZERO) > 0 &&
                this.coupon.getCouponType() == CouponType.Discount) {
            useRateDiscount = true;
        }

        // Get the discount amount text for online use status.
        String maxDiscountLimit = ECouponUtils.getMaxDiscountText(getContext(), this.coupon);

        // Point-redeemable coupons mention their spending threshold, while the other branch uses
        // wording with no threshold.
        if (this.coupon.isPointRedeemable()) {

            // Get the limit price for how many you have to spend.

            String price = PriceFormatHelper.of(this.coupon.getThreshold()).format().toString();

            // compareTo ignores scale, so a max discount limit of 0 or 0.00 both count as no limit
            // and produce a single rule line.
            if (this.coupon.getECouponMaxDiscountLimit().compareTo(BigDecimal.ZERO) == 0) {

                // If the user spends >= limit price, they will get maximum coupon amount, in this case, the coupon amount is having no limit.

                rules.add(
                        this.getContext().getString(R.string.detail_item_content_limitation_no_limit, price));

            } else {

                // With a limit, three lines are built: the threshold rule, either the rate (for
                // example, 0.15 shown as 15) or the max discount amount, and the general
                // limitation text.
                rules.add(this.getContext().getString(R.string.coupon_list_item_rule, price));
                if (useRateDiscount) {
                    // The rate is shown as a whole percent; the product is exact and intValue
                    // drops any fraction. A discount amount of 0.15 gives 15.00, shown as "15".
                    rules.add(this.getContext().getString(R.string.detail_item_content_limitation_max_discount_rate, String.valueOf(this.coupon.getDiscountAmount().multiply(BigDecimal.valueOf(100)).intValue())));
                } else {
                    rules.add(
                            this.getContext().getString(R.string.coupon_online_use_info_max_discount, maxDiscountLimit));
                }
                rules.add(this.getContext().getString(R.string.detail_item_content_general_limitation));
            }

        } else {

            // If the user spends >= 0, they will get maximum coupon amount, in this case, the coupon amount is having no limit.
            if (this.coupon.getECouponMaxDiscountLimit().compareTo(BigDecimal.ZERO) == 0) {

                // Zero-limit coupons without a threshold get a single line.
                rules.add(this.getContext().getString(R.string.detail_item_content_limitation_zero_no_limit));

            } else {

                rules.add(this.getContext().getString(R.string.coupon_list_item_cost_and_use));

                if (useRateDiscount) {
                    rules.add(this.getContext().getString(R.string.detail_item_content_limitation_max_discount_rate, String.valueOf(this.coupon.getDiscountAmount().multiply(BigDecimal.valueOf(100)).intValue())));
                } else {
                    rules.add(
                            this.getContext().getString(R.string.coupon_online_use_info_max_discount, maxDiscountLimit));
                }
                rules.add(this.getContext().getString(R.string.detail_item_content_general_limitation));
            }

        }

        // Rules are joined with line breaks into one row body; for example, three rules give two
        // "\n" separators.
        String content = String.join("\n", rules);

        // Exactly one limitation row is added per call, whichever branch built the rules.
        this.addDetailItem(this.getContext().getString(R.string.detail_item_title_limitation), content);
    }


    void hideButtonLayout() {
        this.buttonLayout.setVisibility(View.GONE);
    }

    public void addContentView(View contentView) {

        // A null view is ignored, so callers can pass an optional header view without checking it
        // first.
        if (contentView == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = UnitConverter.INSTANCE.dpToPx(12.0F, this.getResources().getDisplayMetrics());
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;

        // An Android view can have only one parent, so the view is detached from any old parent
        // before being re-added. This lets the same header survive clearContent and reload cycles.
        if (contentView.getParent() != null) {
            ViewGroup parentView = (ViewGroup) contentView.getParent();
            parentView.removeView(contentView);
        }
        // Index 0 puts the view above every detail row, with 12dp margins on all four sides.
        this.contentLayout.addView(contentView, 0, layoutParams);
    }

    void addLimitationItem() {
        CouponTextUtils textUtils = new CouponTextUtils(getContext());
        String title = getContext().getString(R.string.detail_item_title_limitation);
        String minPriceContent = textUtils.getMinPriceText(coupon);
        String priceContent = textUtils.getDiscountText(coupon);

        // The discount line is appended only when it is non-empty; for example, "A" and "B" give
        // "A\nB", and "A" with "" gives "A".
        addDetailItem(title, !priceContent.isEmpty() ? minPriceContent + "\n" + priceContent : minPriceContent);
    }

    void addUseRuleItem() {
        // Item spacing is converted from dp to pixels before being passed to the text generator
        // for the applicable store names.
        int margin = UnitConverter.INSTANCE.dpToPx(DetailItemView.ITEM_SPACING, getResources().getDisplayMetrics());
        CharSequence applicableName = OrderListTextGenerator.generate(coupon.getApplicableStoreIds(), margin);
        addDetailItem(getContext().getString(R.string.detail_item_title_use_rule), applicableName);
    }

    void addMemberTierItem() {
        // Reusable coupons show the coupon identifier as the tier text, and only when it is
        // non-empty.
        if (coupon.isCanReuse) {
            String couponIdentifier = coupon.getCouponIdentifier();

            if (couponIdentifier != null && !couponIdentifier.isEmpty()) {
                this.addDetailItem(
                        this.getContext().getString(R.string.gift_member_tier_level_title), couponIdentifier);
            }
        } else if (coupon.isDownloadable()) {
            // Tier names are joined with ", " and the last one is followed by a space; for
            // example, [Gold, Silver] gives "Gold, Silver ".
            StringBuilder content = new StringBuilder();
            if (coupon.getMemberTierLevels() != null) {
                for (int i = 0; i < coupon.getMemberTierLevels().size(); i++) {
                    content.append(coupon.getMemberTierLevels().get(i).getCrmCardName());

                    // The break on the last index skips the ", " append that follows, so no
                    // separator trails the final name.
                    if (i == coupon.getMemberTierLevels().size() - 1) {
                        content.append(" ");
                        break;
                    }
                    content.append(", ");
                }
            } else {
                // A null tier list still adds the row, with empty text inserted into the content
                // format.
                content.append("");
            }
            this.addDetailItem(this.getContext().getString(R.string.gift_member_tier_level_title),
                    this.getContext().getString(R.string.gift_member_tier_level_content, content));
        }
    }

    void addUsePeriodItem() {
        String usePeriodContent;
        String usePeriodTitle = getContext().getString(R.string.detail_item_title_use_period);

        // Absolute validity needs both dates; if either is missing the content stays empty and no
        // row is added. The range prints getCollectEndDate first and getCollectStartDate second.
        if (this.coupon.isAbsoluteValidity()) {
            if (coupon.getCollectEndDate() == null || coupon.getCollectStartDate() == null) {
                usePeriodContent = "";
            } else {
                // In use period.
                usePeriodContent =
                        dateFormat.format(new Date(coupon.getCollectEndDate().getTimeLong()))
                                + " - " +
                                dateFormat.format(new Date(coupon.getCollectStartDate().getTimeLong()));
            }

        } else if (coupon.isRelativeValidity()) {

            // Have got the coupons.
            if (this.coupon.getStatus().equals(Coupon.Status.COLLECTED) ||
                    this.coupon.getStatus().equals(Coupon.Status.EXCHANGED) ||
                    this.coupon.getStatus().equals(Coupon.Status.BEFORE_USE_TIME) ||
                    this.coupon.getStatus().equals(Coupon.Status.AFTER_USE_TIME) ||
                    this.coupon.getStatus().equals(Coupon.Status.USED)) {

                // Coupons already collected, exchanged, used or inside or outside their use window
                // show the concrete range, in the same end-then-start getter order as above.
                usePeriodContent =
                        dateFormat.format(new Date(coupon.getCollectEndDate().getTimeLong()))
                                + " - " +
                                dateFormat.format(new Date(coupon.getCollectStartDate().getTimeLong()));
            } else {

                // A revision index above 1 uses the not-now wording with that index and the
                // exchange limit, while 1 or below uses the immediate wording with the exchange
                // limit.
                if (this.coupon.getRevisionIndex() > 1) {
                    usePeriodContent =
                            getContext().getString(R.string.coupon_detail_usingtime_not_now,
                                    String.valueOf(this.coupon.getRevisionIndex()),
                                    String.valueOf(this.coupon.getExchangeLimit()));
                } else {
                    usePeriodContent =
                            getContext().getString(R.string.coupon_detail_usingtime_now, String.valueOf(this.coupon.getExchangeLimit()));
                }
            }

        } else {
            usePeriodContent = "";
        }
        // Any path that leaves the content empty, including coupons with neither validity kind,
        // adds no row.
        if (!usePeriodContent.isEmpty()) {
            this.addDetailItem(usePeriodTitle, usePeriodContent);
        }
    }

    public CouponDataUsageType getUsageType() {
        return usageType;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setActionBarController(IActionBarFragment actionBarFragment) {
        this.actionBarFragment = actionBarFragment;
    }

    public void setPointExchanger(DetailPointExchanger detailPointExchangeView) {
        this.detailPointExchangeView = detailPointExchangeView;
    }

    @Override
    public void setPresenter(
            DetailContract.Presenter presenter
    ) {
        this.presenter = presenter;
    }

    public void setCouponAnalytics(
            CouponAnalytics couponAnalytics
    ) {
        this.couponAnalytics = couponAnalytics;
    }

    @Override
    public void showLoading() {
        // The loading state replaces the whole screen, whereas showProgress below only overlays
        // the progress view and leaves the other children as they are.
        this.showOnlyChild(this.progressView);
    }

    @Override
    public void showError() {
        this.showOnlyChild(this.errorView);
    }

    @Override
    public void showProgress() {
        // Only toggles the progress child; the content stays visible underneath.
        this.progressView.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgress() {
        this.progressView.setVisibility(GONE);
    }

    @Override
    public void showEmpty() {
        this.showOnlyChild(this.emptyView);
    }

    @Override
    public void showErrorMessage(
            String message
    ) {
        // Confirming this alert goes to the home page (see onSchemeDialogConfirm).
        DialogUtils.showAlertDialog(this.getContext(), message, this::onSchemeDialogConfirm);
    }

    @Override
    public void showCollectError(
            String message
    ) {
        // An empty message is replaced with the generic collect-failure title; the message is not
        // checked for null.
        if (message.isEmpty()) {
            message = this.getContext().getString(R.string.ecoupon_get_fail_title);
        }
        DialogUtils.showAlertDialog(this.getContext(), message, null);

    }

    @Override
    public void showCollectSuccess(
            Coupon coupon,
            String message
    ) {
        // The coupon passed in is not used. Closing the success dialog reloads the detail and
        // sends the tracking event again.
        TakeCouponSuccessDialogKt.showTakeCouponSuccessDialog(getContext(), message, this::onCollectSuccessDialogClosed);
    }

    private Unit onCollectSuccessDialogClosed() {
        // Returns Unit because the dialog callback is a Kotlin function type.
        refreshCoupon();
        return Unit.INSTANCE;
    }

    @Override
    public void showRefundSuccess() {
        // A toast confirms the refund, then the hosting activity is finished when one was
        // supplied.
        ContextUtils.showToast(this.getContext(), this.getContext().getString(R.string.cancel_successed));
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    @Override
    public void showRefundError(
            String message
    ) {
        DialogUtils.showAlertDialog(this.getContext(),
                message,
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @Override
    public void showCoupon(
            Coupon coupon
    ) {
        // Tracking fires only when no coupon was held before; later reloads through refreshCoupon
        // track on their own.
        if (this.coupon == null) {
            this.coupon = coupon;
            this.trackCouponDetailView();
        } else {
            this.coupon = coupon;
        }

        this.usageType = coupon.getUsageType();
        // The offline-use gate reads isDeleted and the online-only gate reads isQuickRedeem, and
        // every offline button check uses both.
        this.isOfflineUsable = coupon.isDeleted();
        this.isOnlineOnly = coupon.isQuickRedeem();

        // Only the GIFT_LINK source leaves the default instance in place. It is resolved here from
        // the coupon: custom-price coupons get the point-exchange gift layout and all others get
        // the direct gift list layout.
        if (this.useCase == this.defaultUseCase) {
            // Set specify use case by from flag

            this.setFrom(this.coupon.isCustomPriceCoupon() ?
                    CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON :
                    CouponDetailFrom.DIRECT_GIFT_COUPON_LIST);
        }
        // Shipping and custom e-coupon types override whatever the source chose. A custom coupon
        // checked second wins if both flags are set.
        if (coupon.isShippingType()) {
            this.useCase = new ShippingCouponDetailView(this);
        }
        if (coupon.isEcouponCustom()) {
            this.useCase = new ECouponCustomDetailView(this);
        }


        // Rows are cleared before the use case lays them out again, so a reload does not duplicate
        // them.
        this.clearContent();
        this.useCase.applyLayout(contentView);
        updateActionBarTitle();
    }

    public void showOnlyChild(View v) {
        // Only direct children of this layout are touched; passing a view that is not one of them
        // hides all of them.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == v) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public void clearContent() {
        this.contentLayout.removeAllViews();
    }

    void addOuterCodeView() {
        String previewText = coupon.getPreviewText();
        // Both the outer-redeem flag and a non-null preview text are required before the code view
        // is added.
        if (coupon.isOuterRedeemAvailable() && previewText != null) {
            OfflineUseOuterCodeView view = new OfflineUseOuterCodeView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setCode(previewText);
            contentLayout.addView(view, layoutParams);
        }
    }

    void updateOfflineUseButtons() {
        // The left button is not reset here; every branch below either hides it or leaves it as an
        // earlier call set it.
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.onlineEmptyWording.setVisibility(View.GONE);

        // Check if the coupon usage time has ended.
        if (this.coupon.getCollectStartDate().getTimeLong() < System.currentTimeMillis()) {
            // The expiry check comes first, so a coupon that is both past its window and used
            // shows the expired reason. Here getCollectStartDate is compared as the end of the
            // window and getCollectEndDate as its start.
            setInvalidButton(this.leftButton, this.rightButton, R.string.coupon_detail_no_action_reason_after_time);

        } else if (this.coupon.getStatus() == Coupon.Status.USED) // Check if the coupon has been used.
        {
            setInvalidButton(this.leftButton, this.rightButton, R.string.detail_action_used);

        } else if (this.coupon.getCollectEndDate().getTimeLong()
                > System.currentTimeMillis()) // Check if the coupons is not ready in the beginning usage-time.
        {
            setInvalidButton(this.leftButton, this.rightButton, R.string.gift_coupon_not_yet_started);

        } else if (this.coupon.isOuterRedeemAvailable()) {
            // Outer-redeem coupons get one enabled-style button that opens the term text as a
            // link.
            this.leftButton.setVisibility(View.GONE);
            CmsColor.getInstance().setButtonStyle(rightButton);
            this.rightButton.setText(getContext()
                    .getString(R.string.detail_offline_coupon_outer_code_usage_button));
            this.rightButton.setOnClickListener(this::onWebLinkClick);

        } else if (this.coupon.getVerificationType().equals(LegacyCouponVerificationType.App)) {
            // App verification and every other verification type differ only in the button
            // wording; both use the same offline-use listener, which decides about the dialog at
            // click time.
            setOnlyOfflineUseBtn(getContext().getString(R.string.coupon_product_store_people_use_coupon));

        } else {
            setOnlyOfflineUseBtn(getContext()
                    .getString(R.string.coupon_offline_use_barcode_display));
        }
    }

    public void updatePickUpButtons() {
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.onlineEmptyWording.setVisibility(View.GONE);
        // The same pick-up wording is reused for whichever offline button the branches below
        // create.
        String buttonWording = this.getContext().getString(R.string.coupon_button_store_pick_up_v2);

        // Check if the coupon usage time has ended.
        if (this.coupon.getCollectStartDate().getTimeLong() < System.currentTimeMillis()) {
            setInvalidButton(this.leftButton, this.rightButton, R.string.coupon_detail_no_action_reason_after_time);

        } else if (this.coupon.getStatus() == Coupon.Status.USED) // Check if the coupon has been used.
        {
            setInvalidButton(this.leftButton, this.rightButton, R.string.detail_action_used);

        } else if (this.coupon.getCollectEndDate().getTimeLong() > System.currentTimeMillis()) // Check if the coupons is not ready in the beginning usage-time.
        {
            setInvalidButton(this.leftButton, this.rightButton, R.string.gift_coupon_not_yet_started);

        } else if (this.coupon.isOnline() && this.coupon.isOffline()) {
            // A coupon usable both online and offline with a null channel is treated like All and
            // gets both buttons. Offline or Online channels get the single matching button.
            if (this.coupon.getExchangeChannel() == null || this.coupon.getExchangeChannel() == CouponManager.CouponExchangeChannel.All) {
                setBothOnlineOfflineBtnForGiftCoupon(buttonWording);
            } else if (this.coupon.getExchangeChannel() == CouponManager.CouponExchangeChannel.Offline) {
                setOnlyOfflineUseBtn(buttonWording);
            } else if (this.coupon.getExchangeChannel() == CouponManager.CouponExchangeChannel.Online) {
                setOnlineUseButton();
            }
        } else {
            // The offline check runs before the online one, so a coupon that CouponManager
            // classifies as both gets only the offline button.
            if (CouponManager.isOfflineCoupon(this.getContext(), this.coupon)) {
                setOnlyOfflineUseBtn(buttonWording);
            } else if (CouponManager.isOnlineCoupon(this.getContext(), this.coupon)) {
                setOnlineUseButton();
            }
        }
    }

    void updateExchangePointButtons() {
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.onlineEmptyWording.setVisibility(View.GONE);

        // Update the exchange point wording first.
        if (this.presenter.getExchangeEnabled()) {

            // Coupon has not been used.
            if (this.coupon.isRedeemable()) {
                // The wording is built from two spans: the first part in light grey and the second
                // in blue, concatenated into one clickable text.
                SpannableStringBuilder style = new SpannableStringBuilder();

                String wording1 = this.getContext().getString(R.string.coupon_exchange_point_wording_1);

                SpannableString str1 = new SpannableString(wording1);

                // Span flags 0 apply each colour across its full string.
                str1.setSpan(
                        new ForegroundColorSpan(this.getContext().getResources()
                                .getColor(com.torlanix.module.base.R.color.cms_color_black_20)), 0, wording1.length(),
                        0);
                style.append(str1);

                String wording2 = this.getContext().getString(R.string.coupon_exchange_point_wording_2);
                SpannableString str2 = new SpannableString(wording2);

                str2.setSpan(
                        new ForegroundColorSpan(this.getContext().getResources()
                                .getColor(com.torlanix.module.base.R.color.cms_color_regularBlue)), 0, wording2.length(),
                        0);
                style.append(str2);

                // BufferType.SPANNABLE keeps the colour spans on the displayed text.
                this.exchangePointWording.setText(style, TextView.BufferType.SPANNABLE);
                this.exchangePointWording.setVisibility(View.VISIBLE);

                // Tapping the wording asks for confirmation before the presenter refunds the
                // coupon's points.
                this.exchangePointWording.setOnClickListener(this::onExchangeWordingClick);

            } else  // Coupon transferred.
            {
                // Non-redeemable coupons are treated as transferred: the warning is shown and the
                // click listener is cleared, so no refund can start from it.
                this.exchangePointWording
                        .setText(this.getContext().getString(R.string.coupon_exchange_point_transferred_warning));
                this.exchangePointWording.setVisibility(View.VISIBLE);

                // prevent transferred coupon exchange
                this.exchangePointWording.setOnClickListener(null);
            }
        } else {
            this.exchangePointWording.setVisibility(View.GONE);
        }

        // Update right button
        String buttonWording = this.getContext().getString(R.string.coupon_button_store_pick_up_v2);

        // Unlike the offline and pick-up paths, there is no expiry check here. A future
        // getCollectEndDate disables the button with the not-yet-started wording, set inline
        // rather than through setInvalidButton.
        if (this.coupon.getCollectEndDate().getTimeLong() > new Date().getTime()) {
            this.leftButton.setVisibility(View.GONE);

            // This single-argument getColor resolves without a theme, whereas setInvalidButton
            // passes the current theme.
            this.rightButton.setTextColor(this.getContext().getResources().getColor(com.torlanix.module.base.R.color.cms_color_white));
            this.rightButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg);
            this.rightButton
                    .setText(this.getContext().getString(R.string.gift_collection_not_yet_started));
            this.rightButton.setEnabled(false);

        } else if (this.coupon.getStatus() == Coupon.Status.USED) {
            setInvalidButton(this.leftButton, this.rightButton, R.string.detail_action_used);

        } else if (this.coupon.isOnline() && this.coupon.isOffline()) {
            if (this.coupon.getExchangeChannel() == null || this.coupon.getExchangeChannel() == CouponManager.CouponExchangeChannel.All) {
                setBothOnlineOfflineBtnForGiftCoupon(buttonWording);
            } else if (this.coupon.getExchangeChannel() == CouponManager.CouponExchangeChannel.Offline) {
                setOnlyOfflineUseBtn(buttonWording);
            } else if (this.coupon.getExchangeChannel() == CouponManager.CouponExchangeChannel.Online) {
                setOnlineUseButton();
            }
        } else {
            if (CouponManager.isOfflineCoupon(this.getContext(), this.coupon)) {
                setOnlyOfflineUseBtn(buttonWording);
            } else if (CouponManager.isOnlineCoupon(this.getContext(), this.coupon)) {
                setOnlineUseButton();
            }
        }

    }

    private void setBothOnlineOfflineBtnForGiftCoupon(String buttonWording) {
        // two buttons
        if (this.isOfflineUsable && !this.isOnlineOnly) {
            // The left secondary button for offline use appears only when the offline gate passes.
            // The right button always becomes the online checkout action, which goes through the
            // stock check.
            this.leftButton.setVisibility(View.VISIBLE);
            CmsColor.getInstance().setSecondaryButtonStyle(this.leftButton);
            this.leftButton.setText(buttonWording);
            this.leftButton.setOnClickListener(this.createOfflineUseClickListener());

        } else {
            this.leftButton.setVisibility(View.GONE);
        }
        // The right button's style, text and listener are set each time, because earlier calls may
        // have left the button in another state.
        CmsColor.getInstance().setButtonStyle(this.rightButton);
        this.rightButton
                .setText(this.getContext().getString(R.string.coupon_button_store_checkout_to_receive));
        this.rightButton.setOnClickListener(this::onExchangeClick);
    }

    private void setOnlineUseButton() {
        this.leftButton.setVisibility(View.GONE);
        CmsColor.getInstance().setButtonStyle(this.rightButton);
        this.rightButton
                .setText(this.getContext().getString(R.string.coupon_button_store_checkout_to_receive));
        this.rightButton.setOnClickListener(this::onCollectClick);
    }

    private void setOnlyOfflineUseBtn(String buttonWording) {
        this.leftButton.setVisibility(View.GONE);
        // When the offline gate fails, the left button is already hidden and the right one is
        // hidden too, leaving no action visible.
        if (this.isOfflineUsable && !this.isOnlineOnly) {
            CmsColor.getInstance().setButtonStyle(this.rightButton);
            this.rightButton.setText(buttonWording);
            this.rightButton.setOnClickListener(this.createOfflineUseClickListener());
        } else {
            // Hidden with GONE; none of the setters in this class set the right button VISIBLE
            // again.
            this.rightButton.setVisibility(View.GONE);
        }
    }

    private void setInvalidButton(Button leftButton, Button rightButton, int msg) {
        // Takes the buttons as parameters but is called with the shared fields. The left button is
        // hidden and the right one is disabled with the invalid background, white text and the
        // given string resource.
        leftButton.setVisibility(View.GONE);

        rightButton.setText(getContext().getString(msg));
        rightButton.setTextColor(getContext().getResources().getColor(com.torlanix.module.base.R.color.cms_color_white, getContext().getTheme()));
        rightButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg);
        rightButton.setEnabled(false);
    }

    public void trackCouponDetailView() {
        if (this.coupon == null) {
            return;
        }

        // Discount coupons send the coupon id as both item fields. Gift coupons send the page
        // title and the id, and other types send nothing.
        if (this.coupon.isDiscountType()) {
            AnalyticsManager.getInstance().sendViewItemEvent(getContext().getString(com.torlanix.module.base.R.string.fa_e_coupon_detail),
                    String.valueOf(this.coupon.getCouponId()), String.valueOf(this.coupon.getCouponId()));

        } else if (this.coupon.isGiftType()) {

            // The gift event name and the item title come from string resources, so they follow
            // the app's locale.
            AnalyticsManager.getInstance().sendViewItemEvent(getContext().getString(com.torlanix.module.base.R.string.fa_gift_e_coupon_detail),
                    getContext().getString(R.string.gift_coupon_detail_page_title),
                    String.valueOf(this.coupon.getCouponId())
            );
        } else if (this.coupon.isShippingType()) {
            // No tracking for shipping coupons.
        }
    }

    public void refreshCoupon() {
        // Tracking runs right after loadDetail returns, against whatever coupon this view holds at
        // that moment.
        this.presenter.loadDetail();
        this.trackCouponDetailView();
    }

    public void trackGaEcouponDetail() {
        // Needs setCouponAnalytics to have been called first; the field is dereferenced without a
        // check.
        this.couponAnalytics.trackScreen(
                this.getContext().getString(com.torlanix.module.base.R.string.ga_ecoupon_detail));
    }

    private void updateActionBarTitle() {
        // The title is left as it was until both a coupon and an action bar controller are
        // present. Type checks run in order, so a coupon matching more than one type takes the
        // first matching title.
        if (coupon != null && actionBarFragment != null) {
            if (coupon.isDiscountType()) {
                actionBarFragment.setTitleRes(R.string.title_coupon_detail);
            } else if (coupon.isGiftType()) {
                actionBarFragment.setTitleRes(R.string.gift_coupon_detail_page_title);
            } else if (coupon.isShippingType()) {
                actionBarFragment.setTitleRes(R.string.coupon_detail_page_shipping_coupon_title);
            } else if (coupon.isEcouponCustom()) {
                // A null external code falls back to "" so the custom title format still has its
                // argument.
                String externalCode = "";
                if (coupon.getExternalCode() != null) {
                    externalCode = coupon.getExternalCode();
                }
                actionBarFragment.setTitleText(getContext().getString(R.string.coupon_detail_ecoupon_custom_title, externalCode));
            }
        }
    }

    public View getCouponTicketView() {
        // Each call builds a new ticket view with its own CountdownManager from the coupon held at
        // call time, so callers should insert the result rather than cache it across reloads.
        CouponTicketViewInfoParser parser = new CouponTicketViewInfoParser(getContext());
        CouponTicketView ticketView = new CouponTicketView(getContext());

        CouponTicketViewInfo ticketViewInfo = parser.parse(coupon);
        // The countdown manager is set before setup, the order in which the ticket view receives
        // them here.
        ticketView.setCountdownManager(new CountdownManager());
        ticketView.setup(ticketViewInfo);
        // Tapping the image opens the coupon's description field as an image URL.
        ticketView.setOnImageClick(this::openCouponImage);
        ticketView.setOnButtonClick(() -> this.showTransferFragment(ticketViewInfo));
        return ticketView;
    }

    private Unit openCouponImage() {
        String couponImageUrl = coupon.getDescription();
        SchemeRouter.openImage(getContext(), couponImageUrl);
        return Unit.INSTANCE;
    }

    private Unit showTransferFragment(CouponTicketViewInfo ticketViewInfo) {

        // The transfer sheet is offered only for special-flag coupons viewed for use, and only
        // when an activity is available to host it.
        if (coupon.isSpecialFlag() &&
                coupon.getUsageType() == CouponDataUsageType.ForCouponUse) {
            if (activity != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                // The last argument is true only for a gift coupon that is also custom-priced. The
                // sheet is shown under the tag "CouponTransferFragment".
                CouponTransferFragment
                        .newInstance(
                                ticketViewInfo,
                                coupon.getSerialNumber(),
                                coupon.getExpireSeconds(),
                                coupon.isGiftType() && coupon.isCustomPriceCoupon()
                        )
                        .show(manager, "CouponTransferFragment");
            }
        }
        return Unit.INSTANCE;
    }

    public void setFrom(
            CouponDetailFrom from
    ) {
        // Maps the entry source to a use case. Both point-exchange gift sources share one layout,
        // and the two direct-gift sources differ only in the boolean passed to
        // DirectGiftCouponDetailView.
        switch (from) {
            case PRODUCT_POINT_EXCHANGE:
                this.useCase = new PointExchangeDetailView(this);
                break;

            case POINT_EXCHANGE_GIFT_COUPON:
            case POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST:
                this.useCase = new PointExchangeGiftCouponDetailView(this);
                break;

            case MY_GIFT_COUPON:
                this.useCase = new MyGiftCouponDetailView(this);
                break;
            case SHOPPING_CART_GIFT_COUPON_POINT_EXCHANGE:
                this.useCase = new MyGiftCouponDetailViewNoButton(this);
                break;
            case SHOPPING_CART_GIFT_COUPON:
                this.useCase = new DirectGiftCouponDetailView(this, false);
                break;
            case DIRECT_GIFT_COUPON_LIST:
                this.useCase = new DirectGiftCouponDetailView(this, true);
                break;
            // GIFT_LINK stores the shared default instance, which showCoupon later replaces based
            // on whether the coupon is custom-priced.
            case GIFT_LINK:
                this.useCase = this.defaultUseCase;
                break;
            case ECOUPON_CUSTOM:
                this.useCase = new ECouponCustomDetailView(this);
                break;
            default:
                this.useCase = new NormalDetailView(this);
        }
    }

    public void switchToUseMode() {

        // Take, use and exchange modes add the same two rows, time period first and then use
        // period. They differ only in the isTakeMode flag, which changes the time-period title.
        this.isTakeMode = false;

        this.addTimePeriodItem();
        this.addUsePeriodItem();
    }

    public void switchToTakeMode() {

        this.isTakeMode = true;

        // Setting the flag before adding the rows makes addTimePeriodItem use the take-period
        // title.
        this.addTimePeriodItem();
        this.addUsePeriodItem();
    }

    public void switchToExchangeMode() {

        this.isTakeMode = false;

        this.addTimePeriodItem();
        this.addUsePeriodItem();
    }

    private void addTimePeriodItem() {
        // The row is skipped when either use date is missing or when coupon.isEnabled() returns
        // true.
        if (this.coupon.getUseStartDate() == null ||
                this.coupon.getUseEndDate() == null ||
                this.coupon.isEnabled()) {
            return;
        }

        String title;
        // Take mode always uses the take-period title. Otherwise, gift coupons, then custom-price
        // coupons, get their exchange-time wording, and anything else falls back to the
        // take-period title.
        if (this.isTakeMode) {
            title = this.getContext().getString(R.string.detail_item_title_take_period);
        } else if (this.coupon.isGiftType()) {
            title = this.getContext().getString(R.string.detail_item_title_exchange_time_for_gift_coupon);
        } else if (this.coupon.isCustomPriceCoupon()) {
            title = this.getContext().getString(R.string.detail_item_title_exchange_time);
        } else {
            title = this.getContext().getString(R.string.detail_item_title_take_period);
        }

        // Both dates are formatted with the shared pattern and joined as "start - end".
        String timePeriod =
                this.dateFormat.format(new Date(this.coupon.getUseStartDate().getTimeLong()))
                        + " - " +
                        this.dateFormat.format(new Date(this.coupon.getUseEndDate().getTimeLong()));

        this.addDetailItem(title, timePeriod);
    }
}
