/*
 * Gson models of the loyalty point API's payloads, keyed by their SerializedName names.
 * MemberLoyaltyPointWrapper is the top-level answer: the balance summary, a page of transactions,
 * the total count and the member's cards. Only MemberCardWrapper is Parcelable, which lets the
 * cards travel in the switch-card sheet's argument Bundle.
 */
package com.torlanix.memberzone.v2.loyaltypoint.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.core.model.memberzone.LoyaltyPointInfo
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class MemberCardWrapper(
    @SerializedName("ImageUrl") val imageUrl: String?,
    @SerializedName("CardName") val cardName: String?,
    @SerializedName("CardNumber") val cardNumber: String?,
    @SerializedName("CardCode") val cardCode: String?,
    @SerializedName("IsDefault") val isDefault: Boolean,
    @SerializedName("IsEnabled") val isEnabled: Boolean,
) : Parcelable

/**
 * Gson matches OccurType by constant name, so the server strings must match these names exactly,
 * including case.
 */
enum class OccurTypeEnum { Order, Deduct, OthersTransaction }

/** One point transaction; [orderId] is blank when it has no order behind it. */
data class TransactionInfoWrapper(
    @SerializedName("Id") val id: String,
    @SerializedName("OccurDate") val occurDate: TorlanixDate,
    @SerializedName("Point") val point: BigDecimal,
    @SerializedName("OccurType") val occurType: OccurTypeEnum,
    @SerializedName("Title") val title: String,
    @SerializedName("Description") val description: String?,
    @SerializedName("TradesOrderId") val orderId: String?,
    @SerializedName("StoreName") val storeName: String?,
    @SerializedName("Memo") val memo: String?,
    @SerializedName("ExpireDate") val expireDate: TorlanixDate?,
    @SerializedName("IsExpired") val isExpired: Boolean,
)

/**
 * The balance that expires first, with its date; either field may be absent.
 */
data class EarliestExpirationPoint(
    @SerializedName("ExpireDate") val expireDate: TorlanixDate?,
    @SerializedName("BalancePoint") val balancePoint: BigDecimal?,
)

/**
 * Both the point list and its entries may be null, so readers must skip null items.
 */
data class TotalBalancePointData(
    @SerializedName("TotalBalancePoint") val totalBalancePoint: BigDecimal?,
    @SerializedName("EarliestExpirationPoint") val earliestExpirationPoint: EarliestExpirationPoint?,
    @SerializedName("PointList") val pointList: List<LoyaltyPointInfo?>?,
    @SerializedName("IsEnableTransfer") val isEnableTransfer: Boolean,
    @SerializedName("IsHiddenLastestPoint") val isHiddenLastestPoint: Boolean,
    @SerializedName("IsPointHistoryTabBarEnabled") val isPointHistoryTabBarEnabled: Boolean?,
)

/**
 * totalCount is a primitive Int, so a missing key reads as 0. Both the transaction list and its
 * items may be null.
 */
data class MemberLoyaltyPointWrapper(
    @SerializedName("TotalBalancePointData") val totalBalancePointData: TotalBalancePointData?,
    @SerializedName("TransactionList") val transactionList: List<TransactionInfoWrapper?>?,
    @SerializedName("TotalCount") val totalCount: Int,
    @SerializedName("MemberCardList") val memberCardList: List<MemberCardWrapper>?,
)
