package com.torlanix.data.model.salepage

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A shipping type a sale page offers (the server's capitalised names). */
data class SalePageShippingType(
    val ShippingProfileTypeDef: String?,
    val Id: Int,
    val ShippingFeeTypeDisplayString: String?,
    val TypeName: String?,
    val FeeTypeDef: String?,
    val FeeRule: FeeRule,
)

/** A price-rule shipping fee: the fee of each order-price step. */
data class FeeRule(@SerializedName("Rules") val rules: List<Step>?) {
    /** Orders of at least [threshold] pay [fee]. */
    data class Step(@SerializedName("Threshold") val threshold: BigDecimal, @SerializedName("Fee") val fee: BigDecimal)
}
