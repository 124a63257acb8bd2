/*
 * Carries one point-exchangeable coupon: its discount, take and use periods, point cost, counts
 * and limits, the catalogs it applies to, and how its card is styled. It has no logic; the nested
 * Catalog and Style types hold the catalog list and the display style.
 */
package com.torlanix.data.model.ecoupon

import com.torlanix.core.model.date.TorlanixDate
import java.math.BigDecimal

/** One coupon that members can take for loyalty points; the keys are the server's. */
data class ECouponPointListItem(
    val Id: Long,
    val TypeDef: String,
    val DiscountTypeDef: String?,
    val DiscountPrice: BigDecimal?,
    val DiscountPercent: Double,
    val StartDateTime: TorlanixDate?,
    val EndDateTime: TorlanixDate?,
    val UsingStartDateTime: TorlanixDate?,
    val UsingEndDateTime: TorlanixDate?,
    val IsOnline: Boolean,
    val IsOffline: Boolean,
    val isAppOnlyRedeem: Boolean,
    val IsExchangeLocation: Boolean,
    val ExchangeLocationId: Long?,
    val ExchangePointCost: Double,
    val CouponTotalCount: Int,
    val ECouponUsingMinPrice: BigDecimal?,
    val HasECouponUsingMinPrice: Boolean,
    val ECouponCountWarningText: String?,
    val TicketDisplayText: String,
    val IsApplicableForSomeProducts: Boolean,
    val IsProductRequired: Boolean,
    val PieceThreshold: Int,
    val ImgUrl: String,
    val CrmShopMemberCardName: String?,
    val CatalogList: List<Catalog>?,
    val DisplayStyle: Style?,
    val AvailableQty: Number?,
    val IsRedeemQtyLimited: Boolean?,
    val DisplayRedeemQty: Int?,
) {
    /**
     * Both fields are nullable, so a catalog may arrive without an id or a name.
     */
    data class Catalog(val CatalogId: Long?, val CatalogName: String?)

    /**
     * Colours stay strings as sent; nothing here parses them.
     */
    data class Style(val labelText: String?, val textColor: String?, val backgroundColor: String?)
}
