/*
 * Drives the coupon detail screen. loadDetail zips six repository requests into one Data holder,
 * then adds a sale-page note, an exchange location and labels to it in turn, and hands a Coupon
 * built from the result to the view on the main thread. The loaded Data is shared state:
 * getExchangeEnabled, getPrice and checkGiftQty read it, so they assume a load has already
 * succeeded. Collect, refund and stock-check requests are one-off calls that report straight to
 * the view or a listener, and every subscription is added to the shared disposables helper.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.base.modulecontract.coupon.CouponDetailFrom;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.core.model.coupon.CouponType;
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.newo2o.RefundECouponExchangePointEnabled;
import com.torlanix.data.model.salepage.SellingQty;
import com.torlanix.ecoupon.helper.ECouponUtils;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CollectCouponException;
import com.torlanix.module.coupon.service.CouponMainRepo;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.service.GetCouponDetailException;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListRepo;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subscribers.DisposableSubscriber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

public class DetailPresenter implements DetailContract.Presenter {

    public final DetailContract.View view;

    public final CompositeDisposableHelper disposables;

    public CouponMainRepo repo;

    /**
     * Null until the first successful loadDetail; replaced whole on each later success.
     */
    public Data data;

    public final CouponManager couponManager;

    public final long couponId;

    public final long slaveId;

    public final CouponDetailFrom from;

    /**
     * Value of the component's unqualified boolean, passed unchanged to createCoupon.
     */
    public boolean flag;

    /**
     * May be null; attachLabels then treats label loading as switched off.
     */
    public CouponCenterSwitch centerSwitch;


    public DetailPresenter(DetailContract.View view,
                           CompositeDisposableHelper disposables,
                           CouponManager couponManager,
                           long couponId,
                           long slaveId,
                           CouponDetailFrom from,
                           CouponMainRepo repo,
                           CouponCenterSwitch couponCenterSwitch,
                           boolean showCheckOut) {
        this.view = view;
        this.disposables = disposables;
        this.couponManager = couponManager;
        this.couponId = couponId;
        this.slaveId = slaveId;
        this.from = from;
        this.repo = repo;
        this.centerSwitch = couponCenterSwitch;
        this.flag = showCheckOut;
    }


    @Override
    public void loadDetail() {
        this.view.showLoading();
        // The three attach steps run one after another on the same Data; if any request fails,
        // zipped or attached, the remaining steps are skipped and the error reaches onError.
        this.disposables.add(loadDetailData()
                .flatMap(this::attachSalePage)
                .flatMap(this::attachExchangeLocation)
                .flatMap(this::attachLabels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        // data must be stored before showCouponDetail runs, because that method
                        // reads the field rather than taking a parameter.
                        DetailPresenter.this.data = data;
                        DetailPresenter.this.showCouponDetail();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // EMPTY shows the empty state alone; MESSAGE shows the server message and
                        // then falls through to the generic error, as does any other exception
                        // type.
                        if (t instanceof GetCouponDetailException) {
                            GetCouponDetailException exception = (GetCouponDetailException) t;
                            if (exception.errorCode == GetCouponDetailException.ErrorCode.EMPTY) {
                                DetailPresenter.this.view.showEmpty();
                                return;
                            } else if (exception.errorCode == GetCouponDetailException.ErrorCode.MESSAGE) {
                                DetailPresenter.this.view.showErrorMessage(exception.errorMessage);
                            }
                        }
                        DetailPresenter.this.view.showError();
                    }
                }));
    }

    /**
     * Builds six independent requests: detail and member status keyed by coupon and slave id,
     * member point and refund switch by the global shop id, exchange location id by coupon id, and
     * tags with no key. CouponType.All is the fixed filter for member status.
     */
    public final Single<Data> loadDetailData() {
        CouponType couponType = CouponType.All;
        Single<ECouponDetail> detailSource =
                this.repo.getCouponDetail(this.couponId, this.slaveId);
        Single<ECouponMemberECouponStatusList> memberStatusSource =
                this.repo.getMemberCouponStatus(this.couponId, this.slaveId, couponType);
        Single<BigDecimal> priceSource =
                this.repo.getMemberPoint(NyConfigV2.INSTANCE.getShopId());
        Single<RefundECouponExchangePointEnabled> refundEnableSource =
                this.repo.getRefundExchangePointEnabled(NyConfigV2.INSTANCE.getShopId());
        Single<List<String>> tagsSource =
                this.repo.getCouponTags();
        Single<Integer> exchangeLocationIdSource =
                this.repo.getExchangeLocationId(this.couponId);

        return zipDetailSources(detailSource, memberStatusSource, priceSource, refundEnableSource, tagsSource, exchangeLocationIdSource);
    }

    public final Single<Data> zipDetailSources(
            Single<ECouponDetail> detailSource,
            Single<ECouponMemberECouponStatusList> memberStatusSource,
            Single<BigDecimal> priceSource,
            Single<RefundECouponExchangePointEnabled> refundEnableSource,
            Single<List<String>> tagsSource,
            Single<Integer> exchangeLocationIdSource) {
        // Single.zip subscribes to all six and emits only once every one has succeeded; the first
        // error fails the whole result.
        return Single.zip(
                detailSource,
                memberStatusSource,
                priceSource,
                refundEnableSource,
                tagsSource,
                exchangeLocationIdSource,
                this::toData);
    }

    /**
     * message starts as an empty string and is replaced only for point-exchange coupons; the
     * member point value lands in Data.price, and the refund switch's getEnable lands in enabled.
     */
    public final Data toData(ECouponDetail detail,
                             ECouponMemberECouponStatusList memberStatus,
                             BigDecimal price,
                             RefundECouponExchangePointEnabled refundECouponExchangePointEnabled,
                             List tags,
                             Integer exchangeLocationId) throws Exception {
        return new Data(detail, memberStatus, price, "", refundECouponExchangePointEnabled.getEnable(), tags, exchangeLocationId);
    }

    /**
     * Fetches the sale-page note only when the detail's TypeDef is a point-exchange type;
     * otherwise the same Data passes through. The map changes and returns the incoming object, so
     * no copy is made.
     */
    public final SingleSource<Data> attachSalePage(final Data data) throws Exception {
        boolean isPointExchange = ECouponUtils.isPointExchange(data.detail.TypeDef);
        if (isPointExchange) {
            return this.repo.getSalePageNote(data.detail.SalePageId)
                    .map(s -> {
                        data.message = s;
                        return data;
                    });
        } else {
            return Single.just(data);
        }
    }

    public final SingleSource<Data> attachExchangeLocation(Data data) throws Exception {
        // Needs a non-null member status with a positive ExchangeLocationId; an id of 0 or null,
        // for example, skips the lookup and leaves exchangeLocations null.
        if (data.memberStatus != null && data.memberStatus.ExchangeLocationId != null && data.memberStatus.ExchangeLocationId > 0) {
            // getLocationList takes a list, so the single id is wrapped in a one-element list.
            List<Integer> locationIds = new ArrayList<>();
            locationIds.add(data.memberStatus.ExchangeLocationId);
            return this.repo.getLocationList(locationIds)
                    .map(locationListDataLists -> {
                        data.exchangeLocations = locationListDataLists;
                        return data;
                    });
        } else {
            return Single.just(data);
        }

    }

    public final SingleSource<Data> attachLabels(final Data data) throws Exception {
        // A missing or disabled center switch skips labels and leaves the default pair of nulls.
        if (this.centerSwitch == null || !this.centerSwitch.isEnabled()) {
            return Single.just(data);
        }

        boolean isNormalOrDiscount = ECouponUtils.isNormalOrDiscount(data.detail.DiscountTypeDef);
        // Labels are fetched only when DiscountTypeDef is normal or discount and
        // memberStatus.HasNormalCoupon is true; every other case returns Data untouched.
        if (isNormalOrDiscount && data.memberStatus.HasNormalCoupon) {
            return this.repo.getCouponLabels(this.couponId, this.slaveId)
                    .map(pair -> {
                        data.labels = pair;
                        return data;
                    });
        }

        return Single.just(data);
    }

    @Override
    public void collectCoupon(Coupon coupon) {
        // Collects by serial number with the fixed type string "All". Each emitted result shows
        // success with the server's message, and completion needs no action.
        this.disposables.add(repo
                .collectCoupon(coupon.getSerialNumber(), "All")
                .subscribeWith(new DisposableSubscriber<MemberCouponSetupReturnData>() {
                    @Override
                    public void onNext(MemberCouponSetupReturnData memberCouponSetupReturnData) {
                        view.showCollectSuccess(coupon, memberCouponSetupReturnData.getMessage());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only CollectCouponException carries a message to show; any other failure
                        // passes an empty string.
                        if (t instanceof CollectCouponException) {
                            DetailPresenter.this.view.showCollectError(((CollectCouponException) t).errorMessage);
                        } else {
                            DetailPresenter.this.view.showCollectError("");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Turns the repository's Completable into callback calls: completion maps to onSuccess, and
     * failure passes the throwable to onError.
     */
    public final void requestRefund(long detailId, final CouponPointExchangeListRepo.OnRefundECouponExchangePointCallBack callback) {
        this.disposables.add(this.repo.refundExchangePoint(detailId)
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                    }
                }));
    }

    @Override
    public Boolean getExchangeEnabled() {
        // Valid only after a successful loadDetail, since data is null before then.
        return this.data.enabled;
    }

    @Override
    public BigDecimal getPrice() {
        // Returns the value fetched by repo.getMemberPoint in loadDetailData and needs the same
        // prior load as getExchangeEnabled.
        return this.data.price;
    }

    public final void showCouponDetail() {
        // Item exchange depends on the entry source alone: it is true for PRODUCT_POINT_EXCHANGE
        // and the two POINT_EXCHANGE_GIFT_COUPON sources, and false for any other.
        boolean isItemExchange = this.from == CouponDetailFrom.PRODUCT_POINT_EXCHANGE
                || this.from == CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON
                || this.from == CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST;

        // The labels pair starts as (null, null), so when attachLabels fetched nothing both label
        // arguments are null.
        Coupon coupon = this.couponManager.createCoupon(
                this.slaveId,
                this.data.detail,
                this.data.memberStatus,
                new Date(),
                isItemExchange,
                this.data.labels.getFirst(),
                this.data.labels.getSecond(),
                this.data.tags,
                this.data.exchangeLocationId,
                this.flag, null);

        // Only the first returned location is attached to the coupon; a null or empty list leaves
        // its location unset.
        if (this.data.exchangeLocations != null && !this.data.exchangeLocations.isEmpty()) {
            coupon.setLocationList(this.data.exchangeLocations.get(0));
        }

        coupon.setCouponNote(this.data.message);
        this.view.showCoupon(coupon);
    }

    @Override
    public void refundCoupon(final Coupon coupon) {
        view.showLoading();
        this.requestRefund(coupon.getExpireSeconds(), new CouponPointExchangeListRepo.OnRefundECouponExchangePointCallBack() {
            @Override
            public void onSuccess() {
                view.showRefundSuccess();
                view.hideProgress();
            }

            @Override
            public void onError(Throwable error) {
                // On failure the coupon passed in is shown again after the error message, so the
                // screen keeps its last content.
                view.showRefundError(error.getMessage());
                view.showCoupon(coupon);
                view.hideProgress();
            }
        });
    }

    @Override
    public void checkGiftQty(final DetailContract.CheckGiftQtyListener listener) {
        // Only the loaded detail's saleProductSKUId is checked, so data must already be loaded.
        List<Long> productKeys = new ArrayList<>();
        productKeys.add(data.detail.saleProductSKUId);

        view.showProgress();

        Disposable disposable = this.repo.getSellingQty(productKeys).subscribeWith(new DisposableSingleObserver<List<SellingQty>>() {
            @Override
            public void onSuccess(List<SellingQty> sellingQtyList) {
                view.hideProgress();
                // Only the first result is looked at: an empty list or a StockQty of 0 or less
                // rejects. For example, StockQty 3 passes, while 0 or -1 fails.
                if (sellingQtyList.isEmpty() || sellingQtyList.get(0).StockQty <= 0) {
                    listener.onError();
                } else {
                    listener.onSuccess();
                }
            }

            // a failed stock lookup does not block the gift
            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                listener.onSuccess();
            }
        });

        this.disposables.add(disposable);
    }

    /**
     * Changeable holder for one load: the constructor fills seven fields from the zip, and the
     * attach steps set message, exchangeLocations and labels in place. As a non-static inner
     * class, each instance keeps a reference to its presenter.
     */
    public class Data {
        public ECouponDetail detail;

        public ECouponMemberECouponStatusList memberStatus;

        public BigDecimal price;

        /**
         * Sale-page note for point-exchange coupons; otherwise it stays the empty string set by
         * toData.
         */
        public String message;

        public Boolean enabled;

        public List<String> tags;

        /**
         * Set only by attachExchangeLocation; null when no lookup ran.
         */
        public List<LocationListDataList> exchangeLocations;

        public Integer exchangeLocationId;

        /**
         * Starts as a pair of nulls rather than null, so showCouponDetail can read both halves
         * even when no labels were fetched.
         */
        public Pair<String, String> labels = new Pair<>(null, null);

        public Data(ECouponDetail detail,
             ECouponMemberECouponStatusList memberStatus,
             BigDecimal price,
             String message,
             Boolean enabled,
             List<String> tags,
             Integer exchangeLocationId) {
            this.detail = detail;
            this.memberStatus = memberStatus;
            this.price = price;
            this.message = message;
            this.enabled = enabled;
            this.tags = tags;
            this.exchangeLocationId = exchangeLocationId;
        }
    }
}
