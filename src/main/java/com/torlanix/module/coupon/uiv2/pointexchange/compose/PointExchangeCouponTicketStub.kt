/*
 * Draws the button strip of a point-exchange coupon ticket: a rounded, light-coloured card holding
 * a row of buttons built from info.buttons. Each button's look is chosen by its CouponButtonType,
 * and every click is reported through action together with info.couponId, so the caller decides
 * what happens. Nothing is remembered between compositions, and the default action ignores clicks.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.torlanix.base.compose.PrimaryBtn
import com.torlanix.base.compose.SecondBtn
import com.torlanix.base.compose.dpToSp
import com.torlanix.module.base.R
import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo

/**
 * Callers pass the coupon id and the button's own action back out rather than the whole info
 * object, so one handler can serve many tickets.
 */
@Composable
fun PointExchangeCouponTicketStub(
    modifier: Modifier = Modifier,
    info: PointExchangeCouponTicketStubInfo,
    action: (couponId: Long, action: PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit = { _, _ -> },
) {
    // The caller's modifier styles only the card; the inner row always uses its own fixed padding
    // of 10.dp horizontally and 8.dp vertically.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(5.dp),
        backgroundColor = Color(android.graphics.Color.parseColor("#FCFCFC"))
    ) {
        // With the reversal, buttons [A, B] are drawn as B then A, so the first list entry ends up
        // at the far end of the row.
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Buttons are laid out from the end, so the list is drawn in reverse order
            info.buttons.reversed().forEach { button ->
                val onClick = {
                    action(info.couponId, button.action)
                }

                // Reading .exhaustive off the when makes it an expression, so the compiler
                // requires a branch for every CouponButtonType.
                when (button.type) {
                    CouponButtonType.Primary -> {
                        // Each button gets 4.dp of outer padding per side, so neighbours sit 8.dp
                        // apart and the outer buttons sit 14.dp from the card edge.
                        PrimaryBtn(
                            outerModifier = Modifier.padding(horizontal = 4.dp),
                            innerModifier = Modifier.padding(horizontal = 4.dp),
                            text = button.text,
                            textSize = dpToSp(14f.dp),
                            onClick = onClick,
                        )
                    }
                    CouponButtonType.Disable -> {
                        // A disabled button is drawn as a primary button in white text on a fixed
                        // grey, with disable set to true; it is given the same onClick as the
                        // other types.
                        PrimaryBtn(
                            outerModifier = Modifier.padding(horizontal = 4.dp),
                            innerModifier = Modifier.padding(horizontal = 4.dp),
                            text = button.text,
                            textSize = dpToSp(14f.dp),
                            textColor = colorResource(R.color.cms_color_white),
                            buttonColor = Color(android.graphics.Color.parseColor("#D8D8D8")),
                            disable = true,
                            onClick = onClick,
                        )
                    }
                    CouponButtonType.Secondary -> {
                        // Uses the same paddings and 14.dp text size as the other two types, so
                        // mixed button types line up in the row.
                        SecondBtn(
                            outerModifier = Modifier.padding(horizontal = 4.dp),
                            innerModifier = Modifier.padding(horizontal = 4.dp),
                            text = button.text,
                            textSize = dpToSp(14f.dp),
                            onClick = onClick,
                        )
                    }
                }.exhaustive
            }
        }
    }
}
