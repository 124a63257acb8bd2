package com.torlanix.product.deliverypayment

import com.torlanix.core.model.installment.InstallmentShopInstallmentList
import com.torlanix.data.model.salepage.SalePageShippingType
import com.torlanix.data.model.salepagev2info.PayProfileType

/** What the delivery & payment section shows of a sale page: its payment and shipping types and their extras. */
class DeliveryPaymentDataWrapper(
    private val payProfileList: List<PayProfileType>?,
    private val shippingProfileList: List<SalePageShippingType>?,
    private val shopInstallmentList: List<InstallmentShopInstallmentList>?,
    private val storePayList: List<String>?,
    private val hasShippingCoupon: Boolean,
) {
    fun getPayProfileListSize(): Int = getPayProfileList().size

    fun getPayProfileList(): List<PayProfileType> = payProfileList.orEmpty()

    fun getShippingProfileListSize(): Int = getShippingProfileList().size

    fun getShippingProfileList(): List<SalePageShippingType> = shippingProfileList.orEmpty()

    /** A shipping coupon the member can take applies to this sale page. */
    fun shouldShowShippingCouponHint(): Boolean = hasShippingCoupon

    fun getShopInstallmentList(): List<InstallmentShopInstallmentList> = shopInstallmentList.orEmpty()

    fun getStorePayList(): List<String> = storePayList.orEmpty()
}
