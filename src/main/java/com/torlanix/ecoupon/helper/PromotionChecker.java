/*
 * Decides which single promotion, if any, to report to a listener after loading the e-coupon and
 * coupon lists. loadPromotionData starts one fetch per enabled source through the injected repo.
 * Each fetch stores its list, sets its loaded flag and calls checkPromotion, which does nothing
 * until every enabled source is loaded. checkPromotion then tries, in order, a first-download
 * e-coupon, a first-download coupon, a remote member-present check and finally a locally stored
 * draw-out e-coupon, reporting NoResult when none applies. A pending refresh bypasses all of this
 * and asks the dispatch first-download endpoint instead, and every subscription goes into one
 * holder that clearDisposables empties.
 */
package com.torlanix.ecoupon.helper;

import com.torlanix.MigrationUtils;
import com.torlanix.base.modulecontract.ModuleProvider;
import com.torlanix.base.modulecontract.coupon.ICouponHelper;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.retrofit.NySubscriber;
import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.core.login.LoginStatusHelper;
import com.torlanix.data.ReturnCodeType;
import com.torlanix.data.bffmodel.coupon.CouponCheckData;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.memberzone.presentvalidation.DispatchFirstDownloadPresentResponse;
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGet;
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentValidation;
import com.torlanix.data.model.memberzone.presentvalidation.ReturnCode;
import com.torlanix.ecoupon.helper.di.DaggerPromotionCheckerComponent;

import java.util.List;

import javax.inject.Inject;

public class PromotionChecker {

    /**
     * Last e-coupon list from the repo; it stays null until the first fetch delivers, and the find
     * and count helpers treat null as having no entries.
     */
    public List<ECouponDetail> ecouponDetails;
    public List<CouponCheckData> couponCheckDataList;
    /**
     * loadPromotionData resets these flags and the matching fetch callback sets them;
     * isPromotionCheckEnabled reads them to hold the check until each enabled source has data.
     */
    public boolean ecouponLoaded = false;
    public boolean couponLoaded = false;
    /**
     * When set, the next loadPromotionData skips the preference checks and both list fetches and
     * reports the dispatch first-download result instead; it is cleared as it is consumed, so only
     * one load takes that path.
     */
    public boolean refreshPending = false;

    /**
     * Filled by the Dagger component inside the constructor, so it is set before any load method
     * can run.
     */
    @Inject
    public PromotionCheckerRepo promotionCheckerRepo;

    /**
     * May be null; every place that reports a result checks it before calling onResult.
     */
    public final PromotionCheckerListener listener;
    public final PromotionSharePreferenceHelper preferenceHelper;
    /**
     * Holds every subscription started here so clearDisposables can cancel callbacks that have not
     * yet arrived.
     */
    public final CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    public PromotionChecker(PromotionSharePreferenceHelper preferenceHelper, PromotionCheckerListener listener) {
        this.listener = listener;
        this.preferenceHelper = preferenceHelper;
        DaggerPromotionCheckerComponent.createComponent().inject(this);
    }

    public interface PromotionCheckerListener {
        void onResult(PromotionCheckResult result);
    }


    public void clearDisposables() {
        disposables.clear();
    }

    /**
     * Flags are reset first, so checkPromotion waits for fresh responses instead of passing on the
     * flags of an earlier load.
     */
    public void loadPromotionData() {
        ecouponLoaded = false;
        couponLoaded = false;

        if (refreshPending) {
            refreshPending = false;
            fetchFirstDownloadPresent();
            return;
        }

        // Stops with NoResult when the preferences forbid checking or a promotion has already been
        // displayed.
        if (!preferenceHelper.canCheckPromotion() || preferenceHelper.isPromotionDisplayed()) {
            if (listener != null) {
                listener.onResult(PromotionCheckResult.NoResult.INSTANCE);
            }
            return;
        }

        // The two fetches run concurrently, and only the later one to finish passes the readiness
        // check. Example: with both sources enabled and the e-coupon response first, its
        // checkPromotion call returns at once because couponLoaded is still false.
        if (ECouponUtils.isECouponEnabled() && !ecouponLoaded) {
            disposables.add(promotionCheckerRepo.fetchECouponList()
                    .subscribeWith(new NySubscriber<List<ECouponDetail>>() {
                        @Override
                        public void onNext(List<ECouponDetail> list) {
                            ecouponDetails = list;
                            ecouponLoaded = true;
                            checkPromotion();
                        }
                    }));
        }

        if (NyConfigV2.INSTANCE.isCouponEnabled() && !couponLoaded) {
            disposables.add(promotionCheckerRepo.fetchCouponList()
                    .subscribeWith(new NySubscriber<List<CouponCheckData>>() {
                        @Override
                        public void onNext(List<CouponCheckData> list) {
                            couponCheckDataList = list;
                            couponLoaded = true;
                            checkPromotion();
                        }
                    }));
        }
    }

    /**
     * Takes effect on the next loadPromotionData, which reads and clears the flag.
     */
    public void setRefreshPending(boolean refresh) {
        this.refreshPending = refresh;
    }

    /**
     * Runs only once isPromotionCheckEnabled passes and stops at the first rule that applies, so a
     * first-download e-coupon wins over a first-download coupon, and both win over the remote and
     * local checks.
     */
    public void checkPromotion() {
        if (!isPromotionCheckEnabled()) {
            return;
        }

        if (isFirstDownloadV1ECouponAvailable()) {
            if (listener != null) {
                listener.onResult(new PromotionCheckResult.FirstDownloadV1ECoupon(
                        findFirstDownloadECoupon(), countFirstDownloadECoupons()));
            }
            return;
        }

        if (isFirstDownloadV1CouponAvailable()) {
            // The list is searched again here to get the coupon to report, because the
            // availability check returns only a boolean.
            CouponCheckData couponCheckData = ModuleProvider.getInstance().getCouponApplication().getCouponHelper()
                    .findFirstDownloadCoupon(couponCheckDataList);
            if (listener != null) {
                listener.onResult(new PromotionCheckResult.FirstDownloadV1Coupon(couponCheckData));
            }
            return;
        }

        // Logged-in users, and those already shown the V2 promotion, skip the remote
        // member-present call and go straight to the local draw-out e-coupon.
        boolean isLoggedIn = LoginStatusHelper.isLoggedIn();
        if (isLoggedIn || preferenceHelper.isFirstDownloadV2Shown()) {
            dispatchLocalECouponResult();
            return;
        }

        // Only return code API0001 with non-null data yields FirstDownloadV2; any other code,
        // missing data or an error falls back to the local draw-out result, so neither an
        // unexpected code nor a failure leaves the check without a result.
        disposables.add(promotionCheckerRepo.fetchMemberPresentGet()
                .subscribeWith(new NySubscriber<MemberPresentGet>() {
                    @Override
                    public void onNext(MemberPresentGet memberPresentGet) {
                        if (memberPresentGet.getReturnCode() == MemberPresentGet.ReturnCode.API0001
                                && memberPresentGet.getData() != null) {
                            if (listener != null) {
                                listener.onResult(PromotionCheckResult.FirstDownloadV2.INSTANCE);
                            }
                        } else {
                            dispatchLocalECouponResult();
                        }
                    }

                    @Override
                    public void onError(Throwable ignored) {
                        dispatchLocalECouponResult();
                    }
                }));
    }

    /**
     * Used by the refresh path: a successful response is converted by
     * convertFirstDownloadResponse, and an error reports NoResult.
     */
    public final void fetchFirstDownloadPresent() {
        disposables.add(promotionCheckerRepo.fetchDispatchFirstDownload()
                .subscribeWith(new NySubscriber<DispatchFirstDownloadPresentResponse>() {
                    @Override
                    public void onNext(DispatchFirstDownloadPresentResponse response) {
                        dispatchResult(convertFirstDownloadResponse(response));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dispatchResult(PromotionCheckResult.NoResult.INSTANCE);
                    }
                }));
    }

    /**
     * Gives ExpressLoginFirstDownload only when the outer code is API0001, data and present are
     * non-null, and the present's own code is API0001 or API0004. Example: outer API0001 with
     * present code API0004 gives ExpressLoginFirstDownload, while outer API0001 with a null
     * present gives NoResult.
     */
    public final PromotionCheckResult convertFirstDownloadResponse(DispatchFirstDownloadPresentResponse response) {
        // Calling equals on the enum's string means a null response code compares false instead of
        // throwing.
        if (ReturnCodeType.API0001.toString().equals(response.getReturnCode())
                && response.getData() != null
                && response.getData().getPresent() != null) {
            MemberPresentValidation present = response.getData().getPresent();
            ReturnCode code = present.getReturnCode();
            if (code == ReturnCode.API0001 || code == ReturnCode.API0004) {
                return new PromotionCheckResult.ExpressLoginFirstDownload(present);
            }
        }
        return PromotionCheckResult.NoResult.INSTANCE;
    }

    public final void dispatchResult(PromotionCheckResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Reports the e-coupon at the draw-out index chosen by the preference helper, otherwise
     * NoResult.
     */
    public final void dispatchLocalECouponResult() {
        if (preferenceHelper.hasDrawOutECoupon(ecouponDetails)) {
            int index = preferenceHelper.getDrawOutECouponIndex(ecouponDetails);
            // A negative index or an empty list skips get and falls through to NoResult.
            if (index >= 0 && !ecouponDetails.isEmpty()) {
                ECouponDetail ecouponDetail = ecouponDetails.get(index);
                if (listener != null) {
                    listener.onResult(new PromotionCheckResult.ECouponDrawOut(ecouponDetail));
                }
                return;
            }
        }
        if (listener != null) {
            listener.onResult(PromotionCheckResult.NoResult.INSTANCE);
        }
    }

    /**
     * Counts entries whose TypeDef passes ECouponUtils.isFirstDownloadType, and a null list counts
     * as 0. Example: three entries, two of them first-download types, give 2.
     */
    public final int countFirstDownloadECoupons() {
        if (ecouponDetails == null) {
            return 0;
        }
        int count = 0;
        for (ECouponDetail data : ecouponDetails) {
            if (ECouponUtils.isFirstDownloadType(data.TypeDef)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first matching entry in list order, or null for a null list or no match.
     */
    public final ECouponDetail findFirstDownloadECoupon() {
        if (ecouponDetails == null) {
            return null;
        }
        for (ECouponDetail data : ecouponDetails) {
            if (ECouponUtils.isFirstDownloadType(data.TypeDef)) {
                return data;
            }
        }
        return null;
    }

    // Ready only when every enabled source has finished loading.
    public final boolean isPromotionCheckEnabled() {
        // Example: with e-coupons disabled and coupons enabled, the result depends only on
        // couponLoaded.
        return (ecouponLoaded || !ECouponUtils.isECouponEnabled())
                && (couponLoaded || !NyConfigV2.INSTANCE.isCouponEnabled());
    }

    /**
     * True only for a first-download coupon that was found, has not been shown or disabled in the
     * preferences, and that the coupon helper reports valid by id and type.
     */
    public final boolean isFirstDownloadV1CouponAvailable() {
        ICouponHelper couponHelper = ModuleProvider.getInstance().getCouponApplication().getCouponHelper();
        CouponCheckData couponCheckData = couponHelper.findFirstDownloadCoupon(couponCheckDataList);
        if (couponCheckData == null) {
            return false;
        }
        if (preferenceHelper.isCouponPromotionShown() || preferenceHelper.isCouponPromotionDisabled()) {
            return false;
        }
        return couponHelper.isCouponValid(couponCheckData.getCouponId(), couponCheckData.getCouponType());
    }

    /**
     * True only for a first-download e-coupon that was found, has not been shown or disabled in
     * the preferences, and that ECouponUtils allows showing in the app context.
     */
    public final boolean isFirstDownloadV1ECouponAvailable() {
        ECouponDetail ecouponDetail = findFirstDownloadECoupon();
        if (ecouponDetail == null) {
            return false;
        }
        if (preferenceHelper.isECouponPromotionShown()) {
            return false;
        }
        if (preferenceHelper.isECouponPromotionDisabled()) {
            return false;
        }
        return ECouponUtils.canShowFirstDownloadECoupon(MigrationUtils.getInstance().getContext(), ecouponDetail);
    }
}
