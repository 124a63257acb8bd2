/*
 * Loads the user's coupons of one type and turns them into list rows for the my-coupons view. At
 * construction it registers itself and the type with the view and subscribes to coupon-list update
 * events, so any update reloads the list, as does each onResume. Each load wraps every coupon in a
 * ticket with a navigation target chosen by coupon kind, with a key-in row first and a more row
 * last. Loads and the update subscription share one CompositeDisposable, and dispose clears it,
 * after which update events no longer trigger loads.
 */
package com.torlanix.module.coupon.ui.my;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.modulecontract.coupon.CouponProductFrom;
import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponMainRepo;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.my.wrapper.CouponDetailNavigationTarget;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponKeyInItem;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponListItem;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponListTicket;
import com.torlanix.module.coupon.ui.my.wrapper.MyCouponMoreItem;
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfoParser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyCouponPresenter implements MyCouponContract.Presenter {

    public final MyCouponContract.View view;
    public final CompositeDisposable disposables;
    public final CouponType couponType;
    public final CouponMainRepo repo;


    @Inject
    public MyCouponPresenter(CouponManager couponManager,
                             MyCouponContract.View view,
                             CompositeDisposable disposables,
                             CouponType couponType,
                             CouponMainRepo repo
    ) {
        this.view = view;
        this.disposables = disposables;
        this.couponType = couponType;
        this.repo = repo;

        this.view.setPresenter(this);
        this.view.setFragmentType(couponType);

        Disposable disposable = couponManager.subscribeCouponListUpdated(
                new Consumer<List<CouponManager.CouponListUpdatedEvent>>() {
                    @Override
                    public void accept(List<CouponManager.CouponListUpdatedEvent> couponListUpdatedEvents) throws Exception {

                        loadCoupons();
                    }
                });

        // A null disposable from the manager is simply not tracked.
        if (disposable != null) {
            this.disposables.add(disposable);
        }
    }

    /**
     * Discount and shipping kinds are checked before gift, so a coupon matching both goes to
     * product detail with the MY_COUPON origin. Gift coupons go to detail, with the direct-gift
     * origin when direct or direct-received and the my-gift origin otherwise. Any other kind gets
     * a null target.
     */
    public final CouponDetailNavigationTarget buildNavigationTarget(Coupon coupon) {
        if (coupon.isDiscountType() || coupon.isShippingType()) {
            return new CouponDetailNavigationTarget.ProductDetail(coupon.getCouponId(), coupon.getExpireSeconds(), CouponProductFrom.MY_COUPON.getValue());
        }

        if (coupon.isGiftType()) {

            if (coupon.isDirectGift() || coupon.isDirectGiftReceived()){
                return new CouponDetailNavigationTarget.Detail(coupon.getCouponId(), coupon.getExpireSeconds(), CouponDetailFrom.DIRECT_GIFT_COUPON_LIST.getValue());
            }

            return new CouponDetailNavigationTarget.Detail(coupon.getCouponId(), coupon.getExpireSeconds(), CouponDetailFrom.MY_GIFT_COUPON.getValue());
        }

        return null;
    }

    public final void loadCoupons() {

        // Every call adds a new subscription to disposables. It is removed when the load finishes,
        // or cleared by dispose().
        DisposableSingleObserver<List<Coupon>> observer =
                new DisposableSingleObserver<List<Coupon>>() {

                    @Override
                    public void onSuccess(List<Coupon> coupons) {
                        // delete removes the finished observer from the composite without
                        // disposing it, so the set does not grow over repeated loads.
                        disposables.delete(this);
                        List<MyCouponListItem> itemList = new ArrayList<>();

                        // An empty result goes straight to showEmpty, so showCouponList never
                        // receives an empty list from this presenter.
                        if (coupons.isEmpty()) {
                            view.showEmpty();
                            return;
                        }

                        // For example, two coupons give four rows: the key-in row, two tickets,
                        // then the more row.
                        itemList.add(MyCouponKeyInItem.INSTANCE);

                        // A parser is built with the view's context on each successful load.
                        CouponTicketViewInfoParser couponParser = new CouponTicketViewInfoParser(view.getContext());

                        for (Coupon coupon : coupons) {
                            MyCouponListTicket item = new MyCouponListTicket(
                                    couponParser.parse(coupon),
                                    buildNavigationTarget(coupon));
                            itemList.add(item);
                        }
                        itemList.add(MyCouponMoreItem.INSTANCE);
                        view.showCouponList(itemList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposables.delete(this);
                        // A failed load replaces the whole list with the error state; no partial
                        // rows are kept.
                        view.showError();
                    }
                };
        this.disposables.add(observer);
        this.repo.getMyCoupons(couponType).subscribe(observer);
    }

    public void dispose() {
        this.disposables.clear();
    }

    @Override
    public void onResume() {
        loadCoupons();
    }

}
