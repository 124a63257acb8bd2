package com.torlanix.data.model.ecoupon

import com.torlanix.core.model.date.TorlanixDate
import java.math.BigDecimal

/**
 * One coupon as the e-coupon detail API sends it (the Data of ECouponIncludeDetail). Public fields
 * under the API's names: the Java callers read them directly.
 */
class ECouponDetail {
    @JvmField var Id: Long = 0
    @JvmField var TypeDef: String? = null
    @JvmField var DiscountTypeDef: String? = null
    @JvmField var DiscountPrice: BigDecimal? = null
    @JvmField var DiscountPercent: Double = 0.0
    /** The take (or exchange) period. */
    @JvmField var StartDateTime: TorlanixDate? = null
    @JvmField var EndDateTime: TorlanixDate? = null
    /** The use period. */
    @JvmField var UsingStartDateTime: TorlanixDate? = null
    @JvmField var UsingEndDateTime: TorlanixDate? = null
    @JvmField var IsOnline: Boolean = false
    @JvmField var IsOffline: Boolean = false
    @JvmField var IsExchangeLocation: Boolean = false
    @JvmField var ExchangeLocationId: Int? = null
    @JvmField var ExchangePointCost: Double = 0.0
    /** How many are left to take or exchange. */
    @JvmField var CouponTotalCount: Int = 0
    @JvmField var ECouponUsingMinPrice: BigDecimal? = null
    @JvmField var HasECouponUsingMinPrice: Boolean = false
    @JvmField var TicketDisplayText: String? = null
    /** How the app words the prompt of a coupon drawn out for the visitor (empty: no draw-out). */
    @JvmField var appDrawOutPromptType: String? = null
    @JvmField var ImgUrl: String? = null
    @JvmField var SalePageId: Int = 0
    @JvmField var saleProductSKUId: Long = 0

    fun getDiscountTypeDef(): String? = DiscountTypeDef
}
