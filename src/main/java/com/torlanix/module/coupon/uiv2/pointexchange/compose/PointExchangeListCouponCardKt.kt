/*
 * Renders a point-exchange coupon card as a ticket with a dashed separator along its lower edge, a
 * stub laid under it and, when flagged, a hot tag. PointExchangeCouponCard positions these in a
 * ConstraintLayout, converting info to ticket UI data with the current Context, and DashDivider
 * draws the separator. A tap on the ticket reports the stub's coupon id through onCouponClick,
 * while the stub receives onButtonAction directly.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torlanix.base.compose.noRippleClickable
import com.torlanix.module.base.R
import com.torlanix.module.coupon.uiv2.main.compose.ticket.CouponHotTag
import com.torlanix.module.coupon.uiv2.main.compose.ticket.CouponTicket
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketInfo
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo
import com.torlanix.module.coupon.uiv2.pointexchange.data.toComposeTicketInfo

@Composable
private fun DashDivider(
    modifier: Modifier = Modifier,
    color: Color,
    strokeWidth: Dp,
    dashLength: Dp,
    gapLength: Dp
) {
    // Height is zero, so the stroke is centred on the top edge and adds no height to the layout;
    // with 4dp dashes and 4dp gaps, each dash-and-gap period is 8dp, so a 320dp width holds 40
    // dashes.
    Canvas(modifier = modifier
        .fillMaxWidth()
        .height(0.dp), onDraw = {
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = strokeWidth.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(
                    dashLength.toPx(), gapLength.toPx()
                ), phase = 0f
            )
        )
    })
}

@Composable
internal fun PointExchangeCouponCard(
    modifier: Modifier = Modifier,
    info: PointExchangeCouponTicketInfo,
    stubInfo: PointExchangeCouponTicketStubInfo,
    onButtonAction: (Long, PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit = { couponId, action -> },
    onCouponClick: (Long) -> Unit = {},
) {
    // Context is read inside the layout because toComposeTicketInfo needs it to build the ticket's
    // display data.
    ConstraintLayout(modifier = modifier) {
        val context = LocalContext.current
        val (ticket, divider, stub) = createRefs()

        CouponTicket(
            modifier = Modifier
                .constrainAs(ticket) {
                    // The 1dp top and 5dp start margins offset the ticket inside the card, and the
                    // divider and stub take their width from the ticket.
                    top.linkTo(parent.top, 1.dp)
                    start.linkTo(parent.start, 5.dp)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                }
                .noRippleClickable(
                    block = { onCouponClick(stubInfo.couponId) }),
            uiData = info.toComposeTicketInfo(context)
        )

        DashDivider(
            modifier = Modifier.constrainAs(divider) {
                top.linkTo(ticket.bottom)
                // Inset 7dp from each ticket edge so the dashes stop short of the card's sides.
                start.linkTo(ticket.start, 7.dp)
                end.linkTo(ticket.end, 7.dp)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.cms_color_black_865),
            strokeWidth = 1.dp,
            dashLength = 4.dp,
            gapLength = 4.dp
        )

        // Stub and divider both anchor to ticket.bottom, so the dashed line sits on the stub's top
        // edge.
        PointExchangeCouponTicketStub(modifier = Modifier.constrainAs(stub) {
            top.linkTo(ticket.bottom)
            start.linkTo(ticket.start)
            end.linkTo(ticket.end)
            width = Dimension.fillToConstraints
        }, info = stubInfo, action = onButtonAction)

        // The tag is given this layout scope and an empty modifier, so CouponHotTag places itself.
        if (info.isHot) {
            CouponHotTag(
                constraintLayoutScope = this,
                modifier = Modifier,
                hotTagStyle = info.hotTagStyle
            )
        }
    }
}
