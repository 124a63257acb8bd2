package com.torlanix.data.model.salepage

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torlanix.product.promotion.RegularOrderPromotionGiftItem
import com.torlanix.product.promotion.RegularOrderPromotionPeriod
import com.torlanix.product.promotion.RegularOrderPromotionUiState
import kotlinx.parcelize.Parcelize

/** A product's regular-order setting: whether it sells as a regular order, its plan period and promotion. */
@Parcelize
data class SalePageRegularOrder(
    @SerializedName("IsEnabled") val isEnabled: Boolean = false,
    @SerializedName("PlanStartDateTime") val planStartDateTime: Long = 0,
    @SerializedName("PlanEndDateTime") val planEndDateTime: Long = 0,
    @SerializedName("PromotionTitle") val promotionTitle: String? = null,
    @SerializedName("GiftList") val giftList: List<Gift> = emptyList(),
) : Parcelable {
    @Parcelize
    data class Gift(
        @SerializedName("SalePageId") val salePageId: Long,
        @SerializedName("Name") val name: String,
        @SerializedName("Qty") val qty: Int,
    ) : Parcelable

    /** The promotion's detail sheet; null without a promotion. */
    fun toPromotionUiState(): RegularOrderPromotionUiState? = promotionTitle?.let { title ->
        RegularOrderPromotionUiState(title, RegularOrderPromotionPeriod(planStartDateTime, planEndDateTime),
            giftList.map { RegularOrderPromotionGiftItem(it.salePageId, it.name, "", it.qty) })
    }
}

/** A regular order sold outside its plan period; no setting or a disabled one never is. */
fun SalePageRegularOrder?.isOutOfPlanPeriod(nowMs: Long): Boolean =
    this != null && isEnabled && (nowMs < planStartDateTime || nowMs > planEndDateTime)
