/*
 * Draws one coupon card for a point-exchange grid: a square image, a row with type text and tags,
 * optional text lines, and then a row of buttons. PointExchangeGridCouponCard puts the card in a
 * ConstraintLayout and may lay a hot tag over it. GridCouponTicket shows the data from
 * PointExchangeCouponTicketInfo, and GridCouponTicketStub shows the buttons from
 * PointExchangeCouponTicketStubInfo. A tap on the ticket body reports stubInfo.couponId through
 * onClick, and a button tap reports that id with the button's action through onAction. When the
 * caller passes no callbacks, the top-level ignore functions stand in as do-nothing defaults.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import coil3.compose.rememberAsyncImagePainter
import com.torlanix.base.compose.PrimaryBtn
import com.torlanix.base.compose.SecondBtn
import com.torlanix.base.compose.asyncImage
import com.torlanix.base.compose.noRippleClickable
import com.torlanix.base.compose.textSizeOf
import com.torlanix.module.base.R
import com.torlanix.module.coupon.uiv2.main.compose.ticket.CouponHotTag
import com.torlanix.module.coupon.uiv2.main.compose.ticket.CouponTag
import com.torlanix.module.coupon.uiv2.main.compose.ticket.formatEndTimeText
import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketInfo
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo

/**
 * Shows a local drawable when imageUrl is blank and loads the URL otherwise. In both cases it
 * draws the same 3dp rounded background behind the image.
 */
@Composable
internal fun GridCouponImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    @DrawableRes defaultImageRes: Int,
) {
    val context = LocalContext.current
    val imageModifier = modifier.background(
        color = colorResource(com.torlanix.module.base.R.color.cms_color_black_94),
        shape = RoundedCornerShape(3.dp)
    )
    if (imageUrl.isBlank()) {
        Image(
            painter = painterResource(defaultImageRes),
            contentDescription = "coupon default image",
            modifier = imageModifier,
        )
    } else {
        val newImageUrl = imageUrl.withHttpsScheme()
        // Loads the image asynchronously, scales it with Crop to fill the caller's box, and shows
        // the bg_default drawable as a placeholder while the image loads.
        asyncImage(
            src = newImageUrl,
            modifier = imageModifier,
            placeholderContent = rememberAsyncImagePainter(
                ContextCompat.getDrawable(context, com.torlanix.module.base.R.drawable.bg_default)
            ),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Lays out the ticket body from top to bottom with 4dp gaps: the image, the type/tags row, and
 * then each text line that is non-blank. Blank or null texts take up no space.
 */
@Composable
private fun GridCouponTicket(
    modifier: Modifier = Modifier,
    info: PointExchangeCouponTicketInfo,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        // aspectRatio(1f) makes the image height equal to the card width, so a 160dp-wide card
        // gets a 160dp-tall image.
        GridCouponImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            imageUrl = info.imageUrl,
            defaultImageRes = info.defaultImageRes,
        )
        // Type text Or/And Tags
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // With SpaceBetween, the type text sits at the start and the tags at the end. If the
            // type text is blank, the FlowRow is the only child and moves to the start.
            info.typeText.renderWhenNotBlank { Text(text = it) }
            // maxLines = 2 caps the tags at two wrapped lines, so tags that would need a third
            // line are left out.
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                maxLines = 2,
            ) {
                info.tag.forEach {
                    CouponTag(Modifier.align(Alignment.CenterVertically).width(IntrinsicSize.Max), it)
                }
            }
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            info.discountText.renderWhenNotBlank { Text(text = it) }
            info.memberTierText.renderWhenNotBlank { Text(text = it) }
            info.descriptionText.renderWhenNotBlank { Text(text = it) }
            info.ruleText.renderWhenNotBlank { Text(text = it) }
            // The end-date text needs a Context, so it is read here from the composition.
            val context = LocalContext.current
            info.dateTime.formatEndTimeText(context).renderWhenNotBlank { Text(text = it) }
        }
    }
}

/**
 * Default for GridCouponTicketStub's onAction, so a stub without a handler still has a callback to
 * run on tap.
 */
internal fun ignoreButtonAction(id: Long, action: PointExchangeCouponTicketStubInfo.ButtonAction) {
}

/**
 * Draws one button per entry in info.buttons, in list order. Each button has weight(1f), so the
 * buttons share the row width equally after the 8dp gaps. For example, two buttons each get half
 * of what is left after one gap.
 */
@Composable
private fun GridCouponTicketStub(
    modifier: Modifier = Modifier,
    info: PointExchangeCouponTicketStubInfo,
    onAction: (Long, PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit = ::ignoreButtonAction
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        info.buttons.forEach { button ->
            val onButtonClick = { onAction(info.couponId, button.action) }
            // The button type picks the look: Primary and Disable both use PrimaryBtn, but Disable
            // sets fixed font and background colours. Secondary uses SecondBtn.
            when (button.type) {
                CouponButtonType.Primary -> {
                    PrimaryBtn(
                        modifier = Modifier
                            .weight(1f),
                        text = button.text,
                        fontSizeSp = 14.dp.textSizeOf,
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                        borderRadiusDp = 5.dp,
                        onClick = onButtonClick,
                    )
                }

                CouponButtonType.Secondary -> {
                    SecondBtn(
                        modifier = Modifier
                            .weight(1f),
                        text = button.text,
                        fontSizeSp = 14.dp.textSizeOf,
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                        borderRadiusDp = 5.dp,
                        onClick = onButtonClick,
                    )
                }

                CouponButtonType.Disable -> {
                    PrimaryBtn(
                        modifier = Modifier
                            .weight(1f),
                        text = button.text,
                        fontSizeSp = 14.dp.textSizeOf,
                        fontColor = colorResource(com.torlanix.module.base.R.color.cms_color_white),
                        backgroundColor = Color(android.graphics.Color.parseColor("#D8D8D8")),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                        enable = true,
                        borderRadiusDp = 5.dp,
                        onClick = onButtonClick,
                    )
                }
            }
        }
    }
}

/**
 * Default for the card's onAction parameter.
 */
internal fun ignoreCouponAction(id: Long, action: PointExchangeCouponTicketStubInfo.ButtonAction) {
}

/**
 * Default for the card's onClick parameter.
 */
internal fun ignoreClick(id: Long) {
}

@Composable
internal fun PointExchangeGridCouponCard(
    modifier: Modifier = Modifier,
    cardModifier: Modifier = Modifier,
    info: PointExchangeCouponTicketInfo,
    stubInfo: PointExchangeCouponTicketStubInfo,
    onAction: (Long, PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit = ::ignoreCouponAction,
    onClick: (Long) -> Unit = ::ignoreClick,
) {
    // The ConstraintLayout lets the hot tag be drawn over the card.
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (card) = createRefs()

        Card(
            modifier = cardModifier.constrainAs(card) {
                // The 1dp top and 5dp start margins shift the card away from the layout's top-left
                // corner, which leaves room for the hot tag to stick out.
                top.linkTo(parent.top, 1.dp)
                start.linkTo(parent.start, 5.dp)
            },
            shape = RoundedCornerShape(5.dp),
            backgroundColor = colorResource(R.color.cms_color_white),
        ) {
            // If cardModifier makes the card taller than its content, SpaceBetween keeps the
            // ticket at the top and the button row at the bottom.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {

                // Only the ticket body is clickable, so tapping a button fires onAction and not
                // onClick. The id comes from stubInfo, not from info.
                GridCouponTicket(
                    Modifier.noRippleClickable { onClick(stubInfo.couponId) },
                    info,
                )

                GridCouponTicketStub(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    info = stubInfo,
                    onAction = onAction,
                )
            }
        }

        // The hot tag has no constraints, so ConstraintLayout places it at the layout's top-left.
        // It is drawn after the card, so it appears on top of the card's offset corner.
        if (info.isHot) {
            CouponHotTag(
                modifier = Modifier,
                hotTagStyle = info.hotTagStyle,
            )
        }
    }
}

/**
 * Shows [content] only when the text is neither null nor blank.
 */
@Composable
private fun String?.renderWhenNotBlank(content: @Composable (String) -> Unit) {
    // isNullOrBlank smart-casts this to a non-null String, which lets content receive it directly.
    if (!this.isNullOrBlank()) {
        content(this)
    }
}

/**
 * Prefixes the URL with "https:" unless it already starts with it.
 */
private fun String.withHttpsScheme(): String {
    if (startsWith("https:")) {
        return this
    }
    return "https:$this"
}
