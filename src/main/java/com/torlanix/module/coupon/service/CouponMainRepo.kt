package com.torlanix.module.coupon.service

import com.google.gson.annotations.SerializedName
import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponType as CouponTypeV2
import com.torlanix.data.ReturnCodeType
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.MemberCoupon
import com.torlanix.module.coupon.uiv2.main.my.MemberCouponListFetcher
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.ECouponProductList
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList
import com.torlanix.data.model.ecoupon.ECouponStatusListBody
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData
import com.torlanix.data.model.newo2o.LocationDetailListRequest
import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.data.model.newo2o.RefundECouponExchangePointEnabled
import com.torlanix.data.model.salepage.SellingQty
import com.torlanix.module.coupon.model.CouponHistory
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.WebApiDomainHelper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.math.BigDecimal

/** The web API's answer: ReturnCode API0001 is success, with the payload in Data. */
class CouponAnswer<T>(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: T?,
)

/** The coupon calls that ECouponServiceKt does not declare. */
interface CouponMainService {
    @GET("/webapi/LoyaltyPoint/GetMemberPoint")
    fun getMemberPoint(@Query("shopId") shopId: Int): Single<CouponAnswer<Map<String, Any?>>>

    @GET("/webapi/ECouponLoyaltyPoint/GetRefundECouponExchangePointEnabled")
    fun getRefundExchangePointEnabled(@Query("shopId") shopId: Int): Single<CouponAnswer<RefundECouponExchangePointEnabled>>

    @POST("/webapi/ECouponLoyaltyPoint/RefundECouponExchangePoint")
    fun refundExchangePoint(@Query("eCouponSlaveId") slaveId: Long): Single<CouponAnswer<Any>>

    @GET("/webapi/ECoupon/GetECouponCategoryList")
    fun getCategories(@Query("shopId") shopId: Int, @Query("eCouponId") couponId: Long): Single<CouponAnswer<List<Category>>>

    @GET("/webapi/ECoupon/GetECouponSalePageList")
    fun getProductList(
        @Query("shopId") shopId: Int,
        @Query("eCouponId") couponId: Long,
        @Query("categoryId") categoryId: Int,
        @Query("startIndex") startIndex: Int,
        @Query("maxCount") maxCount: Int,
    ): Single<CouponAnswer<ECouponProductList>>

    @GET("/webapi/CouponV2/GetCouponHistoryList")
    fun getCouponHistory(@Query("shopId") shopId: Int): Single<CouponAnswer<List<CouponHistory>>>

    @POST("/webapi/SalePage/GetSellingQty")
    fun getSellingQty(@Body body: Map<String, @JvmSuppressWildcards Any>): Single<CouponAnswer<List<SellingQty>>>
}

/**
 * The classic coupon screens' data, as Rx streams that answer on the main thread. The calls run on
 * the io scheduler; a ReturnCode other than API0001 fails the stream.
 */
class CouponMainRepo {
    private val service: CouponMainService by lazy {
        ApiClientManager.retrofit(WebApiDomainHelper.resolveApiDomain()).create(CouponMainService::class.java)
    }

    private fun <T : Any> single(block: suspend () -> T): Single<T> =
        Single.fromCallable { runBlocking { block() } }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun <T : Any> Single<CouponAnswer<T>>.data(): Single<T> = map {
        if (it.returnCode != ReturnCodeType.API0001.toString()) throw IllegalStateException("${it.returnCode}: ${it.message}")
        it.data ?: throw IllegalStateException("${it.returnCode}: no data")
    }.observeOn(AndroidSchedulers.mainThread())

    /** Fails with GetCouponDetailException: MESSAGE with the server's reason, EMPTY when no coupon came. */
    fun getCouponDetail(couponId: Long, slaveId: Long): Single<ECouponDetail> = single {
        val answer = CouponApiClient.getCouponDetail(couponId, slaveId, NyConfigV2.appVersionCode)
        if (answer.returnCode != ReturnCodeType.API0001.toString()) {
            throw GetCouponDetailException(GetCouponDetailException.ErrorCode.MESSAGE, answer.message.orEmpty())
        }
        answer.data ?: throw GetCouponDetailException(GetCouponDetailException.ErrorCode.EMPTY, "")
    }

    /** The member's status for the coupon; a guest, or a coupon the server has no status for, gets an empty one. */
    fun getMemberCouponStatus(couponId: Long, slaveId: Long, type: CouponType): Single<ECouponMemberECouponStatusList> = single {
        CouponApiClient.getMemberECouponStatusList(ECouponStatusListBody(NyConfigV2.shopId, listOf(couponId)))
            .data?.firstOrNull { it.ECouponId == couponId } ?: ECouponMemberECouponStatusList()
    }

    /** The member's point balance; a guest has none (zero). */
    fun getMemberPoint(shopId: Int): Single<BigDecimal> = service.getMemberPoint(shopId).map {
        (it.data?.get("TotalPoint") as? Number)?.let { p -> BigDecimal(p.toString()) } ?: BigDecimal.ZERO
    }.observeOn(AndroidSchedulers.mainThread())

    fun getRefundExchangePointEnabled(shopId: Int): Single<RefundECouponExchangePointEnabled> =
        service.getRefundExchangePointEnabled(shopId).data()

    /** No API serves coupon tags; the detail hands them on to createCoupon, which does not read them. */
    fun getCouponTags(): Single<List<String>> = Single.just(emptyList())

    /** The store where the coupon is exchanged, 0 for none (from the coupon's detail). */
    fun getExchangeLocationId(couponId: Long): Single<Int> = single {
        CouponApiClient.getCouponDetail(couponId, 0, NyConfigV2.appVersionCode).data?.ExchangeLocationId ?: 0
    }

    /** No API serves a sale page's note; the detail stores it on the coupon, where no view reads it. */
    fun getSalePageNote(salePageId: Int): Single<String> = Single.just("")

    fun getLocationList(locationIds: List<Int>): Single<List<LocationListDataList>> = single {
        CouponApiClient.getLocationDetailList(LocationDetailListRequest(NyConfigV2.shopId, locationIds.map { it.toLong() })).data.orEmpty()
            .map { ApiClientManager.gson.fromJson(ApiClientManager.gson.toJsonTree(it), LocationListDataList::class.java) }
    }

    /** No API serves a coupon's custom labels; createCoupon does not read them. */
    fun getCouponLabels(couponId: Long, slaveId: Long): Single<Pair<String?, String?>> = Single.just(Pair(null, null))

    /** Takes the coupon for the member; a refusal fails with CollectCouponException and the server's reason. */
    fun collectCoupon(couponId: Long, type: String): Flowable<MemberCouponSetupReturnData> = single {
        val answer = CouponApiClient.setMemberECouponByECouponId(couponId, NyConfigV2.getGuid(), NyConfigV2.appVersionCode, type)
        if (answer.returnCode != ReturnCodeType.API0001.toString()) throw CollectCouponException(answer.message.orEmpty())
        answer
    }.toFlowable()

    /** Cancels the exchange of the member's coupon [slaveId] and gives the points back. */
    fun refundExchangePoint(slaveId: Long): Completable = service.refundExchangePoint(slaveId).map {
        if (it.returnCode != ReturnCodeType.API0001.toString()) throw IllegalStateException(it.message)
        it
    }.ignoreElement().observeOn(AndroidSchedulers.mainThread())

    /** The member's coupon history (used, expired, given away or received), newest first. */
    fun getCouponHistory(): Single<List<CouponHistory>> = service.getCouponHistory(NyConfigV2.shopId).data()

    fun getSellingQty(skuIds: List<Long>): Single<List<SellingQty>> =
        service.getSellingQty(mapOf("shopId" to NyConfigV2.shopId, "skuIdList" to skuIds)).data()

    /** The member's collection (wish list) ids: no API the app has serves them (MemberCollectionIdResponse carries none), so none. */
    fun getMemberCollectionIds(): Single<List<String>> = Single.just(emptyList())

    /** The categories of the products the coupon applies to; id 0 is all of them. */
    fun getCategories(couponId: Long): Single<List<Category>> = service.getCategories(NyConfigV2.shopId, couponId).data()

    /** One page of the coupon's products in a category. */
    fun getProductList(couponId: Long, categoryId: Int, startIndex: Int, maxCount: Int): Single<ECouponProductList> =
        service.getProductList(NyConfigV2.shopId, couponId, categoryId, startIndex, maxCount).data()

    /** How many of the coupon are left to take. */
    fun getAvailableCouponCount(couponId: Long): Single<Int> = single {
        CouponApiClient.getAvailableCouponCount(NyConfigV2.shopId, listOf(couponId)).firstOrNull { it.couponId == couponId }?.availableCount ?: 0
    }

    /** Takes the coupon (a first-download, special-price coupon once per device) and emits the server's message. */
    fun collectCoupon(couponId: Long, isSpecialPriceCoupon: Boolean, type: CouponType): Flowable<String> =
        if (isSpecialPriceCoupon) {
            single {
                val answer = CouponApiClient.setMemberFirstDownloadECouponByECouponId(couponId, NyConfigV2.getGuid())
                if (answer.returnCode != ReturnCodeType.API0001.toString()) throw CollectCouponException(answer.message.orEmpty())
                answer.message.orEmpty()
            }.toFlowable()
        } else {
            collectCoupon(couponId, type.typeDef).map { it.message.orEmpty() }
        }

    /** The server decides whether the device may still take a special-price coupon, so the page always tries. */
    fun canCollectSpecialPriceCoupon(): Boolean = true

    /** Nothing to do: canCollectSpecialPriceCoupon never refuses. */
    fun handleSpecialPriceCouponUncollectable() = Unit

    /** The member's unused coupons of [type], page by page, those used soonest first; a guest's call fails. */
    fun getMyCoupons(type: CouponType): Single<List<Coupon>> = single {
        MemberCouponListFetcher()
            .fetchMemberCoupons(CouponTypeV2.from(type.typeDef), 0, CouponChannel.All, 0, CouponSort.UsingCloseToFar)
            .map(::toMyCoupon)
    }

    /** A held coupon in the classic model, read the ticket's way: expireSeconds is the slave id, collectEnd/collectStart the use period's start/end. */
    private fun toMyCoupon(c: MemberCoupon): Coupon = Coupon.Builder()
        .setSerialNumber(c.couponId ?: 0)
        .setExpireSeconds(c.couponSlaveId ?: 0)
        .setTitle(c.displayText)
        .setCouponName(c.couponType?.value)
        .setDiscountTypeDef(c.discountType?.value)
        .setPrice(c.discountPrice ?: BigDecimal.ZERO)
        .setDiscountPercent(c.discountPercent.toDouble())
        .setThreshold(c.priceThreshold ?: BigDecimal.ZERO)
        .setIsPointRedeemable((c.priceThreshold ?: BigDecimal.ZERO).signum() > 0)
        .setCollectEndDate(c.usingStartDateTime)
        .setCollectStartDate(c.usingEndDateTime)
        .setDescription(c.imageUrl)
        .setIsOnlineRedeem(c.isOnline == true)
        .setIsOfflineRedeem(c.isOffline == true)
        .setStatus(Coupon.Status.COLLECTED)
        .setUsageType(CouponDataUsageType.ForCouponUse)
        .build()
}
