/*
 * Declares the loyalty point web API as a Retrofit service and wraps it in a repo. The repo
 * unwraps the answers and keeps the page's selected card and transfer country in memory. Fetch
 * calls pass through require, which returns the payload or throws. The phone check returns the raw
 * answer, and the transfer turns its answer into a TransferPointResult. transferPoint sends the
 * country stored by saveSelectedCountry, so the country code is empty unless that was called
 * first.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import com.google.gson.annotations.SerializedName
import com.torlanix.core.global.config.locale.NyLocaleConfig
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.memberzone.v2.loyaltypoint.data.MemberLoyaltyPointWrapper
import com.torlanix.memberzone.v2.loyaltypoint.data.TransactionInfoWrapper
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.WebApiDomainHelper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.math.BigDecimal

/** The web API's answer: ReturnCode API0001 is success, with the payload in Data. */
class LoyaltyPointAnswer<T>(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: T?,
)

/**
 * Both amounts arrive as decimals and are turned into plain strings for the result.
 */
class TransferPointData(
    @SerializedName("TransferPoint") val transferPoint: BigDecimal,
    @SerializedName("BalancePoint") val balancePoint: BigDecimal,
)

/**
 * Every call is a suspend function returning the answer envelope. With this return type, Retrofit
 * throws from the call itself on a transport or HTTP failure.
 */
interface MemberLoyaltyPointService {
    @GET("/webapi/LoyaltyPoint/GetMemberLoyaltyPoint")
    suspend fun getMemberLoyaltyPoint(@Query("shopId") shopId: Int): LoyaltyPointAnswer<MemberLoyaltyPointWrapper>

    @GET("/webapi/LoyaltyPoint/GetTransactionList")
    suspend fun getTransactionList(@Query("shopId") shopId: Int, @Query("startNum") startNum: Int): LoyaltyPointAnswer<List<TransactionInfoWrapper>>

    @GET("/webapi/LoyaltyPoint/GetTransferCountryList")
    suspend fun getTransferCountryList(@Query("shopId") shopId: Int): LoyaltyPointAnswer<List<CountryProfile>>

    @POST("/webapi/LoyaltyPoint/CheckTransferPhone")
    suspend fun checkTransferPhone(@Body body: Map<String, String>): LoyaltyPointAnswer<Any>

    @POST("/webapi/LoyaltyPoint/TransferPoint")
    suspend fun transferPoint(@Body body: Map<String, @JvmSuppressWildcards Any>): LoyaltyPointAnswer<TransferPointData>
}

/**
 * The member's loyalty points from the web API, and the card and transfer country chosen on the
 * page (kept for this repo's view model).
 */
class MemberLoyaltyPointRepo(private val config: NyLocaleConfig) {
    /**
     * Built on first use, so the API domain is resolved at that moment rather than when the repo
     * is constructed.
     */
    private val service: MemberLoyaltyPointService by lazy {
        ApiClientManager.retrofit(WebApiDomainHelper.resolveApiDomain()).create(MemberLoyaltyPointService::class.java)
    }
    /**
     * Held only in this instance's memory, so a new repo starts with no card and no country.
     */
    private var selectedCardCode: String? = null
    private var selectedCountry: CountryProfile? = null

    private fun <T> LoyaltyPointAnswer<T>.require(): T =
        data.takeIf { returnCode == "API0001" } ?: throw IllegalStateException("$returnCode: $message")

    suspend fun fetchLoyaltyPoint(shopId: Int): MemberLoyaltyPointWrapper = service.getMemberLoyaltyPoint(shopId).require()

    suspend fun fetchTransactionList(shopId: Int, startNum: Int): List<TransactionInfoWrapper> =
        service.getTransactionList(shopId, startNum).require()

    suspend fun fetchCountryList(shopId: Int): List<CountryProfile> = service.getTransferCountryList(shopId).require()

    suspend fun checkPhoneNumber(country: CountryProfile, phone: String): LoyaltyPointAnswer<Any> =
        service.checkTransferPhone(mapOf("CountryCode" to country.countryCode.orEmpty(), "CellPhone" to phone))

    suspend fun transferPoint(points: Double, phone: String): TransferPointResult {
        // The point goes into the body as a Double. If no country was saved, CountryCode is sent
        // empty.
        val answer = service.transferPoint(mapOf("CountryCode" to selectedCountry?.countryCode.orEmpty(), "CellPhone" to phone, "Point" to points))
        val data = answer.data
        // Success needs both the success code and a payload. toPlainString avoids exponent
        // notation, so 1E+3 becomes "1000".
        return if (answer.returnCode == "API0001" && data != null) {
            TransferPointResult.Success(data.transferPoint.toPlainString(), data.balancePoint.toPlainString())
        } else {
            TransferPointResult.Fail(answer.message)
        }
    }

    fun saveSelectedCardCode(cardCode: String) {
        selectedCardCode = cardCode
    }

    fun getSelectedCardCode(): String? = selectedCardCode

    /** Choosing a card needs the shop's multi-card setting. */
    fun isCardSelectionEnabled(): Boolean = com.torlanix.core.global.config.NyConfigV2.enabledMultiMemberCard

    fun saveSelectedCountry(country: CountryProfile) {
        selectedCountry = country
    }

    fun getSelectedCountry(): CountryProfile? = selectedCountry
}
