/*
 * Displays the user's coupons as a single-column list with empty and error views, switched by the
 * presenter through MyCouponContract.View. The adapter exists only after setupAdapter, which must
 * run before any show method. The view model and fragment type must be set before the empty-button
 * or navigate actions. Both actions map the coupon type to a coupon-list scheme and ask the shared
 * view model to select that tab, while the retry button calls presenter.onResume to reload.
 */
package com.torlanix.module.coupon.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.ui.CmsColor;
import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.ui.CouponMainTabs;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView;
import com.torlanix.module.coupon.ui.main.CouponMainViewModel;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponListItem;

import java.util.ArrayList;
import java.util.List;

public class MyCouponView extends RelativeLayout implements MyCouponContract.View {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View emptyView;
    public Button emptyButton;
    public View errorView;
    public Button retryButton;

    public MyCouponAdapter adapter;

    public CountdownManager countdownManager;

    public MyCouponContract.Presenter presenter;

    public CouponAnalytics analytics;

    /**
     * Null until setFragmentType. The empty button's if-chain treats null as "ecoupon", but the
     * switch in navigateToCouponList throws NullPointerException on null.
     */
    public CouponType couponType = null;

    public MyCouponView(Context context) {
        super(context);
        initView(context);
    }

    public CouponMainViewModel viewModel;

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.my_coupon, this, true);

        this.setBackgroundColor(CmsColor.getInstance().getBackgroundColor());

        this.emptyView = this.findViewById(R.id.my_coupon_empty);
        this.emptyButton = this.findViewById(R.id.my_coupon_empty_button);
        CmsColor.getInstance().setButtonStyle(emptyButton);
        this.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toPage;

                // Gift maps to "giftecoupon" and shipping to "freeshippingecoupon"; any other
                // type, null included, maps to "ecoupon".
                if (couponType == CouponType.GIFT_COUPON) {
                    toPage = "giftecoupon";
                } else if (couponType == CouponType.SHIPPING_COUPON) {
                    toPage = "freeshippingecoupon";
                } else {
                    toPage = "ecoupon";
                }

                viewModel.updateSelectedTab(CouponMainTabs.CouponList.getStopByScheme(), toPage);
            }
        });
        this.errorView = this.findViewById(R.id.my_coupon_error);
        this.retryButton = this.findViewById(R.id.coupon_common_action_button);
        CmsColor.getInstance().setButtonStyle(retryButton);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads through presenter.onResume, which in MyCouponPresenter starts a
                // new coupon load.
                MyCouponView.this.presenter.onResume();
            }
        });

        this.progressBar = this.findViewById(R.id.my_coupon_progressbar);

        this.recyclerView = this.findViewById(R.id.my_coupon_recyclerview);
        // A span count of 1 gives a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new MyCouponDecoration());
        this.countdownManager = new CountdownManager();
    }

    public final void onNavigateClick(View view) {
        this.navigateToCouponList();
    }

    public final void navigateToCouponList() {
        String couponTypeRoute;

        // Gives the same mapping as the empty button for every non-null type.
        switch (couponType) {
            case SHIPPING_COUPON:
                couponTypeRoute = "freeshippingecoupon";
                break;
            case GIFT_COUPON:
                couponTypeRoute = "giftecoupon";
                break;
            case ECOUPON:
            default:
                couponTypeRoute = "ecoupon";
                break;
        }

        this.viewModel.updateSelectedTab(
                CouponMainTabs.CouponList.getStopByScheme(),
                couponTypeRoute);
    }

    public void trackMyEcouponView() {
        // analytics must already be set through setCouponAnalytics, since it is used without a
        // null check.
        this.analytics.trackScreen(this.getContext().getString(
                com.torlanix.module.base.R.string.ga_my_ecoupon));
    }

    public void setCouponAnalytics(CouponAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void setPresenter(MyCouponContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setViewModel(CouponMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setFragmentType(CouponType couponType) {
        this.couponType = couponType;
    }

    @Override
    public void showEmpty() {
        // The adapter rows are cleared and redrawn before switching, because switchVisibleView
        // keeps the list visible and old tickets would otherwise remain on screen.
        this.progressBar.setVisibility(View.GONE);
        this.adapter.setItems(new ArrayList<>());
        this.adapter.notifyDataSetChanged();
        switchVisibleView(this.emptyView);
    }

    @Override
    public void showError() {
        this.progressBar.setVisibility(View.GONE);
        this.adapter.setItems(new ArrayList<>());
        this.adapter.notifyDataSetChanged();
        switchVisibleView(this.errorView);
    }

    @Override
    public void showCouponList(List<MyCouponListItem> couponList) {
        this.progressBar.setVisibility(View.GONE);

        // An empty list is treated as the empty state.
        if (couponList.isEmpty()) {
            this.showEmpty();
            return;
        }

        this.adapter.setItems(couponList);
        this.adapter.notifyDataSetChanged();
        this.switchVisibleView(this.recyclerView);
    }

    // Shows the given view and the list, hides every other child
    private void switchVisibleView(View view) {
        // Only direct children are checked, and the RecyclerView stays visible whichever view is
        // chosen.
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

    /**
     * Only stores the adapter. Unlike setupAdapter, it neither attaches it to the list nor
     * registers the navigate click listener.
     */
    public void setAdapter(MyCouponAdapter adapter) {
        this.adapter = adapter;
    }

    public void setupAdapter(CouponKeyInView keyInView) {
        // Builds the adapter with this view's context and countdown manager, attaches it, then
        // routes its navigate clicks to onNavigateClick.
        this.adapter = new MyCouponAdapter(this.getContext(), this.countdownManager, keyInView);
        this.recyclerView.setAdapter(this.adapter);

        adapter.setOnNavigateClickListener(this::onNavigateClick);
    }
}
