package com.torlanix.module.coupon.uiv2.main.compose.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.torlanix.base.compose.toTextSize
import com.torlanix.module.base.R
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicketInfo
import com.torlanix.module.coupon.uiv2.main.data.CouponHotTagStyle

/** The ticket body: the image (or the default one), type and tags, discount, member tier, description, rule. */
@Composable
fun CouponTicket(modifier: Modifier = Modifier, uiData: CouponComposeTicketInfo) {
    Row(modifier.background(colorResource(R.color.cms_color_white)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (uiData.imageUrl.isNotEmpty() || uiData.enableDefaultImage) {
            AsyncImage(
                model = uiData.imageUrl.ifEmpty { uiData.defaultImageRes },
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp).size(72.dp),
            )
        }
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (uiData.typeText.isNotEmpty()) CouponTicketTexts.limitedWidthText(uiData.typeText)
                uiData.tag.forEach { CouponTag(Modifier.padding(end = 4.dp), it) }
            }
            CouponTicketTexts.boldTitleText(uiData.discountText)
            if (uiData.memberTierText.isNotEmpty()) CouponTicketTexts.hintText(uiData.memberTierText)
            if (uiData.descriptionText.isNotEmpty()) CouponTicketTexts.bodyText(uiData.descriptionText)
            if (uiData.ruleText.isNotEmpty()) CouponTicketTexts.captionText(uiData.ruleText)
        }
    }
}

/** A tag chip. */
@Composable
fun CouponTag(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier
            .background(colorResource(R.color.cms_color_black_20), RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp),
        color = colorResource(R.color.cms_color_white),
        fontSize = 11.dp.toTextSize(),
    )
}

/** The "hot" label in the server's colours, at the top-start of the ticket (pinned there inside a ConstraintLayout). */
@Composable
fun CouponHotTag(constraintLayoutScope: ConstraintLayoutScope? = null, modifier: Modifier = Modifier, hotTagStyle: CouponHotTagStyle?) {
    val label = hotTagStyle?.labelText ?: return
    val placed = constraintLayoutScope?.run {
        modifier.constrainAs(createRef()) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    } ?: modifier
    Text(
        text = label,
        modifier = placed
            .background(hotTagStyle.backgroundColor.toColor() ?: colorResource(R.color.coupon_hot_tag_background), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = hotTagStyle.textColor.toColor() ?: Color.White,
        fontSize = 11.dp.toTextSize(),
    )
}

private fun String?.toColor(): Color? = this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
