package com.torlanix.product.deliverypayment.view

import androidx.compose.ui.graphics.Color
import com.torlanix.core.model.market.MarketType
import com.torlanix.data.enumator.PayType

/** A payment or shipping row's tag: title, description, colour and (payment only) the link its description opens. */
data class TagConfig(val title: String, val desc: String, val contentColor: Color, val onTagLinkUrl: String?)

/** Whether a payment row shows its icons: every known payment type does, in every market. */
fun isValidPayTagEntrance(payType: PayType, marketType: MarketType): Boolean = payType != PayType.Unknown
