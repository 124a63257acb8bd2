/*
 * Hosts the my-coupons view in a fragment. onCreate reads the coupon type from the arguments and
 * injects the key-in, view and presenter objects through the coupon component. onCreateView wires
 * them together and adds the coupon view to the inflated outer layout. Each resume records the
 * screen view and reloads coupons, onStop clears the helper's subscriptions, and onDestroy clears
 * the presenter's own set.
 */
package com.torlanix.module.coupon.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.dagger.ComponentProvider;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInPresenter;
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView;
import com.torlanix.module.coupon.ui.main.CouponMainViewModel;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class MyCouponFragment extends RetrofitActionBarFragment {

    @Inject
    public CouponKeyInView keyInView;

    @Inject
    public CouponKeyInPresenter keyInPresenter;

    @Inject
    public MyCouponView couponView;

    @Inject
    public MyCouponPresenter presenter;

    public final CompositeDisposableHelper disposableHelper = new CompositeDisposableHelper();

    public LinearLayout outerLayout;

    public CouponType couponType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments must be non-null here; a missing entry under this key yields a null type,
        // which is handed to the component as it is.
        couponType = (CouponType) bundle.getSerializable("com.torlanix.module.coupon.ui.my.coupon.type");

        // The presenter receives a new CompositeDisposable and clears it in dispose from onDestroy.
        ComponentProvider.couponComponent.myCouponComponentBuilder()
                .fragment(this)
                .compositeDisposableHelper(disposableHelper)
                .compositeDisposable(new CompositeDisposable())
                .enabled(false)
                .couponType(couponType)
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.my_coupon_layout, container, false);

        outerLayout = rootView.findViewById(R.id.outer_linear_layout);

        keyInView.setPresenter(keyInPresenter);

        // The view model comes from the activity's provider, so it is shared with the activity and
        // with other fragments that ask for the same class. This lets the empty-button tab switch
        // reach the main screen.
        couponView.setViewModel(new ViewModelProvider(requireActivity()).get(CouponMainViewModel.class));
        couponView.setPresenter(presenter);
        // The adapter is built with the key-in view that has just received its presenter.
        couponView.setupAdapter(keyInView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Added at full width with content height.
        outerLayout.addView(couponView, layoutParams);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The injected coupon view is held in a field and outlives the fragment's view hierarchy.
        // A view can have only one parent, so detaching it here lets the next onCreateView add it
        // again without failing.
        outerLayout.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        couponView.trackMyEcouponView();
        presenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the helper is cleared here. The presenter's CompositeDisposable, including its
        // list-update subscription, stays until onDestroy.
        disposableHelper.clear();
    }

}
