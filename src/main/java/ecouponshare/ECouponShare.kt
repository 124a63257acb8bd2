package ecouponshare

import android.content.Context
import android.content.SharedPreferences
import com.torlanix.base.config.AppConfig
import com.torlanix.graphql.GraphQLException
import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.api.CouponListQuery
import com.torlanix.graphql.api.ECouponListQuery
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import preference.DefaultPreferences
import rx.BaseSubscriber
import settings.FeatureType

/** The share check's flags: the last trigger time and the share-broadcast flag, in the default preferences. */
class ECouponShareStorage() {
    lateinit var preferences: SharedPreferences

    constructor(context: Context) : this() {
        preferences = DefaultPreferences.get(context)
    }
}

/** What the share check found. */
sealed class ECouponShareResult {
    /** Not due, or after a share broadcast: nothing was fetched. */
    object Skipped : ECouponShareResult()

    /** Fetched: [count] coupons can be taken and shared now (0: none). */
    data class Checked(val count: Int) : ECouponShareResult()
}

/**
 * Fetches the shop's coupon lists for the share prompt and reports the result to its listener once
 * each enabled list is in; a finished fetch records the trigger time (the 24-hour throttle).
 */
class ECouponShareManager(val storage: ECouponShareStorage, shareListener: ECouponShareGateListener) {
    fun interface Listener {
        fun onResult(result: ECouponShareResult)
    }

    var eCouponLoaded = false
    var couponLoaded = false
    val disposables = CompositeDisposable()
    var listener: Listener? = shareListener
    var shareableCount = 0
        private set
    private var found = 0

    fun onECouponsLoaded(coupons: List<ECouponListQuery.ECoupon>, now: Long = System.currentTimeMillis()) {
        found += coupons.count { (it.startDateTime ?: 0) <= now && now <= (it.endDateTime ?: Long.MAX_VALUE) }
        eCouponLoaded = true
        finishIfDone(now)
    }

    fun onCouponsLoaded(coupons: List<CouponListQuery.Coupon>, now: Long = System.currentTimeMillis()) {
        found += coupons.count { (it.useStartDate ?: 0) <= now && now <= (it.useEndDate ?: Long.MAX_VALUE) }
        couponLoaded = true
        finishIfDone(now)
    }

    private fun finishIfDone(now: Long) {
        val eCouponDone = eCouponLoaded || !AppConfig.isFeatureEnabled(FeatureType.ECoupon)
        val couponDone = couponLoaded || !AppConfig.isCouponEnabled()
        if (!eCouponDone || !couponDone) return
        storage.preferences.edit().putLong("com.ecouponshare.last.trigger", now).apply()
        shareableCount = found
        found = 0
        listener?.onResult(ECouponShareResult.Checked(shareableCount))
    }

    /** A list could not be had: the check ends with nothing to share and is tried again on the next resume. */
    fun onLoadFailed() {
        disposables.clear()
        found = 0
        listener?.onResult(ECouponShareResult.Checked(0))
    }
}

object ECouponListMapper : Function<GraphQLResponse<ECouponListQuery.Data>, List<ECouponListQuery.ECoupon>> {
    override fun apply(response: GraphQLResponse<ECouponListQuery.Data>): List<ECouponListQuery.ECoupon> {
        val data = response.data ?: throw GraphQLException(response.errors.orEmpty())
        return data.shopECouponList.orEmpty().flatMap { it?.eCouponList.orEmpty() }.filterNotNull()
    }
}

object CouponListMapper : Function<GraphQLResponse<CouponListQuery.Data>, List<CouponListQuery.Coupon>> {
    override fun apply(response: GraphQLResponse<CouponListQuery.Data>): List<CouponListQuery.Coupon> {
        val data = response.data ?: throw GraphQLException(response.errors.orEmpty())
        return data.couponList?.feed.orEmpty().mapNotNull { it?.coupon }
    }
}

class ECouponListSubscriber(private val manager: ECouponShareManager) : BaseSubscriber<List<ECouponListQuery.ECoupon>>() {
    override fun onNext(coupons: List<ECouponListQuery.ECoupon>) = manager.onECouponsLoaded(coupons)

    override fun onError(t: Throwable) {
        super.onError(t)
        manager.onLoadFailed()
    }
}

class CouponListSubscriber(private val manager: ECouponShareManager) : BaseSubscriber<List<CouponListQuery.Coupon>>() {
    override fun onNext(coupons: List<CouponListQuery.Coupon>) = manager.onCouponsLoaded(coupons)

    override fun onError(t: Throwable) {
        super.onError(t)
        manager.onLoadFailed()
    }
}
