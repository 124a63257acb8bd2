package com.torlanix.core.model.installment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** One credit card installment plan of the shop: the count, its interest rate, the banks and the price of each installment. */
data class InstallmentShopInstallmentList(
    @SerializedName("InstallmentDef") val installmentDef: Int,
    @SerializedName("InstallmentRate") val installmentRate: BigDecimal,
    @SerializedName("BankList") val bankList: List<String>,
    @SerializedName("EachInstallmentPrice") val eachInstallmentPrice: BigDecimal?,
    @SerializedName("EachInstallmentPriceDecimal") val eachInstallmentPriceDecimal: BigDecimal?,
)
