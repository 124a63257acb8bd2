package com.torlanix.core.global.config

object TorlaNixWSConfig {
    private const val ORDER_CODE_PREFIX = "TG"

    /** The order code of an order id: the id with the order prefix, which a code already has. */
    @JvmStatic
    fun toOrderCode(orderId: String): String =
        if (orderId.startsWith(ORDER_CODE_PREFIX, ignoreCase = true)) orderId.uppercase() else ORDER_CODE_PREFIX + orderId

    /** The shop's web page of a sale page. */
    @JvmStatic
    fun getSalePageUrl(salePageId: String): String = "${NyConfigV2.webApiDomain()}SalePage/Index/$salePageId"

    /** The web page of a shipping type's fee table (by weight, or overseas) on the shop's [host]. */
    @JvmStatic
    fun getShippingFeeTableUrl(host: String, shopShippingTypeId: Int, isOversea: Boolean): String =
        "https://$host/V2/Shipping/FeeTable/$shopShippingTypeId?shopId=${NyConfigV2.getShopId()}&isOversea=$isOversea"

    /** The web page where a point-exchange coupon is exchanged at a store the member picks. */
    @JvmStatic
    fun formatCouponId(couponId: String): String =
        "${NyConfigV2.webApiDomain()}V2/ECoupon/ExchangeLocation/$couponId?shopId=${NyConfigV2.getShopId()}"
}
