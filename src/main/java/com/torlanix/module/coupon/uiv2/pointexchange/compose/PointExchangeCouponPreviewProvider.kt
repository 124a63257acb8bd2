/*
 * Feeds sample coupon data to Compose previews. The PreviewParameterProvider yields one list of
 * tickets, built once when the provider is constructed. Each ticket pairs display info, such as
 * texts, tags, date and image, with stub info, made of a coupon id and its buttons. The preview
 * tooling reads values and renders the annotated composable once for each element of the sequence.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTime
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTimeType
import com.torlanix.module.coupon.uiv2.pointexchange.data.DefaultImageRes
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicket
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketInfo
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo

/**
 * Internal, so only code in this module can reference it. The parameter type is the whole list,
 * not a single ticket.
 */
internal class PointExchangeCouponPreviewProvider : PreviewParameterProvider<List<PointExchangeCouponTicket>> {

    /**
     * Assigned once in init and never reassigned, so every read of values wraps this same list.
     */
    private val tickets: List<PointExchangeCouponTicket>

    init {
        // The one sample ticket has two buttons, Primary with Exchange and Secondary with
        // NoAction, so one preview shows both button types.
        this.tickets = listOf(
            PointExchangeCouponTicket(
                info = PointExchangeCouponTicketInfo(
                    typeText = "折價券",
                    tag = listOf("123", "321"),
                    discountText = "100 折",
                    memberTierText = "我是笨蛋會員",
                    descriptionText = "首次下載APP可享全館9折優惠",
                    ruleText = "滿 NT$500 可使用",
                    dateTime = CouponDateTime(timeMillis = 123L, type = CouponDateTimeType.Exchange),
                    imageUrl = "",
                    defaultImageRes = DefaultImageRes
                ),
                stubInfo = PointExchangeCouponTicketStubInfo(
                    couponId = 1234L,
                    buttons = listOf(
                        PointExchangeCouponTicketStubInfo.CouponButton(
                            type = CouponButtonType.Primary,
                            text = "領取",
                            action = PointExchangeCouponTicketStubInfo.ButtonAction.Exchange
                        ),
                        PointExchangeCouponTicketStubInfo.CouponButton(
                            type = CouponButtonType.Secondary,
                            text = "兌換",
                            action = PointExchangeCouponTicketStubInfo.ButtonAction.NoAction
                        )
                    )
                )
            )
        )
    }

    /**
     * A one-element sequence, so the preview renders once and receives every ticket together. Each
     * extra list added here would produce another preview variant.
     */
    override val values: Sequence<List<PointExchangeCouponTicket>>
        get() = sequenceOf(tickets)
}
