/*
 * Renders a scrollable sheet that lists the shop's payment methods and then its shipping methods.
 * Each section sits under a sticky title and appears only when its list from
 * DeliveryPaymentDataWrapper is non-empty. DeliveryPaymentContent walks both lists and works out
 * each entry's type, icons, wording and any unexpired promotional tag, then passes them to
 * PaymentItem or ShippingItem. Those pick a layout per type from PaymentView or DeliveryView, and
 * both lay out through BaseView: a title row, trailing icons or a fee-table link, an optional tag
 * row, bottom content and a divider. Apart from the weight-pricing tooltip, which opens itself,
 * every tap goes to one of the callbacks passed into DeliveryPaymentContent.
 */
package com.torlanix.product.deliverypayment.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.quasatra.app.androiduicore.presentation.style.dpToSp
import com.torlanix.R
import com.torlanix.base.compose.customClickable
import com.torlanix.base.compose.getFont
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.installment.InstallmentShopInstallmentList
import com.torlanix.core.model.market.MarketType
import com.torlanix.core.model.shoppingcart.v4.CreditCardBrand
import com.torlanix.data.enumator.PayType
import com.torlanix.data.enumator.StorePayType
import com.torlanix.data.model.salepage.FeeRule
import com.torlanix.data.model.salepage.SalePageShippingType
import com.torlanix.data.model.salepagev2info.PayProfileType
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail
import com.torlanix.product.deliverypayment.DeliveryPaymentDataWrapper
import com.torlanix.shoppingcart.ShippingProfileDef
import com.torlanix.utils.createSpanStyle
import com.torlanix.wallet.WalletLauncher
import kotlinx.coroutines.launch

/**
 * Payment icons; an icon URL at the same index replaces the local icon.
 */
@Composable
private fun PaymentViewContent(
    isIconVisible: Boolean,
    iconList: List<Int>,
    iconUrlList: List<String?>,
) {
    // With icons hidden nothing is emitted, not even spacers, so any URL list is ignored as well.
    if (!isIconVisible) return

    // The local list drives the loop: its size sets how many icons appear, and URLs beyond its
    // last index are never read. Example: two local icons and one URL show the URL image first,
    // then the second local drawable.
    iconList.forEachIndexed { index, iconResId ->
        val iconUrl = iconUrlList.getOrNull(index)

        // A null entry, a URL list shorter than iconList, or an empty string all fall back to the
        // local drawable at that index.
        if (!iconUrl.isNullOrEmpty()) {
            // The image is loaded asynchronously. It has the same fixed 24dp box as the local
            // drawable, so the slot is sized before the image arrives.
            AsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
            )
        } else {
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
        // Spacers go only between icons: three icons get two 8dp gaps and no trailing gap.
        if (index < iconList.size - 1) {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * Draws one installment plan row: a bullet and the plan label in a fixed 120dp column, then the
 * per-installment amount with the price highlighted, then the bank count and an arrow. The whole
 * row is one tap target.
 */
@Composable
private fun InstallmentItem(
    item: InstallmentShopInstallmentList,
    onSelectInstallment: (Int?, Int?, List<String>) -> Unit,
    isRazerInstallment: Boolean,
) {
    Row(
        modifier = Modifier
            .customClickable {
                // Reports the plan, the rate and the banks that offer the plan. If the rate has a
                // fraction, toInt drops it, so a rate of 2.5 is reported as 2.
                onSelectInstallment(
                    item.installmentDef,
                    item.installmentRate.toInt(),
                    item.bankList,
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed width keeps the amount column aligned across rows whatever the length of the
        // plan text; longer text must fit or wrap inside 120dp.
        Row(
            modifier = Modifier.width(120.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = " • ", fontSize = 12.dp.dpToSp())
            // The label uses the same truncated rate that the click reports, so the rate shown and
            // the rate selected always match.
            Text(
                text = stringResource(
                    id = R.string.installment_plan_interest,
                    item.installmentDef,
                    item.installmentRate.toInt(),
                ),
                fontSize = 12.dp.dpToSp(),
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives this column all the width left after the fixed plan column and the bank
        // count, which pushes the count and arrow to the right edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Razer list reads the decimal field and the regular list reads the plain one;
            // which list composable created this row fixes the flag.
            val priceValue = if (isRazerInstallment) {
                item.eachInstallmentPriceDecimal
            } else {
                item.eachInstallmentPrice
            }
            // The formatted string is reused below as the search key, so it must be exactly the
            // text that stringResource puts into the wording.
            val formattedPrice = PriceFormatHelper.of(priceValue).format().toString()
            val wording = stringResource(
                id = R.string.installment_monthly_amount,
                formattedPrice,
            )
            // indexOf finds the first occurrence. If a translation drops or changes the
            // placeholder, it returns -1 and the text is shown without styling. Example: price
            // text of length 5 found at index 3 styles characters 3 to 7, with end index 8
            // exclusive.
            val highlightIndex = wording.indexOf(formattedPrice)

            Text(
                text = buildAnnotatedString {
                    append(wording)
                    if (highlightIndex >= 0) {
                        addStyle(
                            createSpanStyle(
                                colorResource(
                                    id = com.torlanix.module.base.R.color.cms_color_regularRed,
                                ),
                            ),
                            highlightIndex,
                            highlightIndex + formattedPrice.length,
                        )
                    }
                },
                fontSize = 12.dp.dpToSp(),
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // Only the number of banks is shown here; the bank names travel with the click callback.
        Text(
            text = stringResource(id = R.string.bank_count, item.bankList.size),
            fontSize = 12.dp.dpToSp(),
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The arrow has no click of its own; the tap is handled by the enclosing row.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.Black,
        )
    }
}

/**
 * Stacks installment rows for the Razer card installment type. Each row sits 8dp below the one
 * before, and there is also 8dp above the first row. Rows show eachInstallmentPriceDecimal.
 */
@Composable
private fun RazerInstallmentList(
    dataList: List<InstallmentShopInstallmentList>,
    onSelectInstallment: (Int?, Int?, List<String>) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // An empty list renders an empty column, so the payment item shows nothing below its
        // title.
        dataList.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            InstallmentItem(
                item = it,
                onSelectInstallment = onSelectInstallment,
                isRazerInstallment = true,
            )
        }
    }
}

/**
 * Same stacking as RazerInstallmentList, but rows show eachInstallmentPrice; used for the
 * CreditCardInstallment type.
 */
@Composable
private fun InstallmentList(
    dataList: List<InstallmentShopInstallmentList>,
    onSelectInstallment: (Int?, Int?, List<String>) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        dataList.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            InstallmentItem(
                item = it,
                onSelectInstallment = onSelectInstallment,
                isRazerInstallment = false,
            )
        }
    }
}

/**
 * Trailing content of a shipping row: an optional tappable fee-table label followed by the
 * delivery icons. All of it sits in the title row after the weighted title part.
 */
@Composable
private fun DeliveryViewContent(
    feeTableWording: String?,
    iconList: List<Int>,
    onFeeTableClick: () -> Unit,
    iconWidth: Dp,
    iconHeight: Dp,
) {
    // A null label leaves the link out entirely; only the ShippingItem branches that also pass
    // onFeeTableClick set it.
    feeTableWording?.let {
        Text(
            text = feeTableWording,
            color = colorResource(id = R.color.delivery_oversea_table_text),
            fontSize = 12.dp.dpToSp(),
            modifier = Modifier
                .padding(end = 10.dp)
                .customClickable { onFeeTableClick() },
        )
    }

    // Every icon gets the same width and height; ShippingItem widens only the AlfredPickup icon,
    // to 60dp.
    iconList.forEachIndexed { index, iconRes ->
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.width(iconWidth).height(iconHeight),
        )
        if (index < iconList.size - 1) {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * Full-width tappable banner with the shipping coupon hint. DeliveryPaymentContent shows it once,
 * above the shipping rows, when the data wrapper asks for it.
 */
@Composable
private fun ShippingCouponHint(
    onClick: () -> Unit,
) {
    // Modifier order matters here. The outer 12dp padding comes before background, so the yellow
    // band is inset from the sides, and the inner 8dp pads the content inside the band.
    // customClickable comes after that inner padding, so it applies to the area inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .background(colorResource(id = com.torlanix.module.base.R.color.cms_color_regularYellow))
            .padding(8.dp)
            .customClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ico_coupon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = R.string.product_delivery_payment_shipping_coupon_hint),
            fontSize = 12.dp.dpToSp(),
        )
        // The weighted spacer pushes the arrow to the far right however short the hint text is.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}

/**
 * Info glyph that opens a plain tooltip about weight-based pricing. DeliveryPaymentContent passes
 * it into shipping titles only when the price-rule feature flag is on.
 */
@Composable
internal fun WeightPricingTooltipIcon() {
    // A persistent tooltip does not dismiss itself after a timeout; it stays open until the user
    // dismisses it.
    val tooltipState = rememberTooltipState(isPersistent = true)
    // show() is a suspending call, so the click handler needs a coroutine scope tied to this
    // composition. Jobs launched in it are cancelled when the icon leaves composition.
    val scope = rememberCoroutineScope()
    TooltipBox(
        // material3 1.3's plain tooltip position: above the anchor.
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            PlainTooltip(
                containerColor = colorResource(id = com.torlanix.module.base.R.color.cms_color_line_text_gray_alpha_press),
                contentColor = colorResource(id = R.color.color_666666),
            ) {
                Text(
                    text = stringResource(R.string.delivery_order_weight_pricing_tooltip_title),
                    fontSize = 12.sp,
                )
            }
        },
        state = tooltipState,
    ) {
        // The anchor is a text glyph drawn with the font from getFont(), not a drawable, so its
        // size follows fontSize.
        Text(
            text = stringResource(id = com.torlanix.module.base.R.string.ico_information),
            fontSize = 16.dp.dpToSp(),
            fontFamily = getFont(),
            color = colorResource(id = R.color.color_666666),
            modifier = Modifier.customClickable {
                // Tapping only opens the tooltip; nothing is reported to any caller.
                scope.launch { tooltipState.show() }
            },
        )
    }
}

/**
 * Draws a 1dp horizontal rule inset 12dp on both sides; padding comes before background, so the
 * inset part stays unpainted.
 */
@Composable
private fun DividerLine() {
    Spacer(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(id = com.torlanix.module.base.R.color.cms_color_black_350)),
    )
}

/**
 * Section heading, used as the sticky header of both the payment and shipping sections.
 */
@Composable
internal fun Title(text: String) {
    // The opaque white background matters because rows scroll beneath the sticky header; without
    // it they would show through.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(
            text,
            color = colorResource(id = R.color.color_666666),
            fontSize = 12.dp.dpToSp(),
        )
    }
}

/**
 * Common item layout: title row (title, optional trailing title content, optional info icon,
 * then [trailingContent] on the right), optional tag row, [bottomContent] and an optional divider.
 */
@Composable
private fun BaseView(
    text: String,
    extraContent: (@Composable () -> Unit)? = null,
    isInfoVisible: Boolean = false,
    tagConfig: TagConfig? = null,
    isDividerVisible: Boolean = true,
    onInfoClick: () -> Unit = {},
    onLinkClick: () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
    bottomContent: @Composable () -> Unit = {},
) {
    // The outer column holds the padded content and the divider below it, so the divider applies
    // its own 12dp inset rather than the content padding.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            // In the title row, the weighted left part takes all the width the trailing content
            // does not need, so trailing icons always sit at the right edge.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 10dp end padding separates the title from whatever follows it:
                    // extraContent, the info icon or the trailing content.
                    Text(
                        text = text,
                        modifier = Modifier.padding(end = 10.dp),
                        color = colorResource(id = com.torlanix.module.base.R.color.cms_color_black),
                        fontSize = 14.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                    )
                    // Only DeliveryView forwards this slot, and only ShippingItem's home
                    // weight-billing branch fills it, with the weight-pricing tooltip icon when
                    // the feature is on.
                    extraContent?.invoke()
                    // This 4dp gap is always emitted, even when neither extraContent nor the info
                    // icon follows it.
                    Spacer(modifier = Modifier.width(4.dp))
                    // A tap on the info icon goes to onInfoClick; PaymentItem wires it to
                    // onPaymentClick for the types that set isInfoVisible.
                    if (isInfoVisible) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_information),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .customClickable { onInfoClick() },
                            tint = colorResource(id = R.color.color_666666),
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                }
                trailingContent()
            }
            // The tag row appears only when a tag config was found, meaning a display setting
            // matched this entry and its end time was still in the future.
            tagConfig?.let { config ->
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A bordered badge shows the first display text; both the border and the text
                    // use the parsed tag color.
                    Box(
                        modifier = Modifier
                            .border(1.dp, config.contentColor, RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 1.5.dp),
                    ) {
                        Text(
                            text = config.title,
                            color = config.contentColor,
                            fontSize = 11.dp.dpToSp(),
                        )
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    // The description can be tapped only when the tag has a link URL; otherwise a
                    // bare Modifier leaves it without a click. Shipping tags never carry a URL, so
                    // only payment tags can be tapped.
                    Row(
                        modifier = Modifier.then(
                            if (config.onTagLinkUrl == null) {
                                Modifier
                            } else {
                                Modifier.customClickable { onLinkClick() }
                            },
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = config.desc,
                            color = config.contentColor,
                            fontSize = 12.dp.dpToSp(),
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The arrow follows the same rule as the click, so a visible arrow always
                        // means the description opens a link.
                        if (config.onTagLinkUrl != null) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_right),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = config.contentColor,
                            )
                        }
                    }
                }
            }
            // Bottom slot: fee wording for shipping rows, installment plan lists for installment
            // payments, and nothing otherwise.
            bottomContent()
        }
        // No caller in this file passes false, so every payment and shipping row ends with a
        // divider.
        if (isDividerVisible) {
            DividerLine()
        }
    }
}

/**
 * Shipping row: the fee-table link and delivery icons trail the title, and optional fee wording
 * appears under it. The info icon is always off for shipping.
 */
@Composable
private fun DeliveryView(
    text: String,
    extraContent: (@Composable () -> Unit)? = null,
    iconList: List<Int> = emptyList(),
    iconWidth: Dp = 24.dp,
    iconHeight: Dp = 24.dp,
    tagConfig: TagConfig? = null,
    feeWording: String? = null,
    onLinkClick: () -> Unit = {},
    feeTableWording: String? = null,
    onFeeTableClick: () -> Unit = {},
) {
    BaseView(
        text = text,
        extraContent = extraContent,
        isInfoVisible = false,
        tagConfig = tagConfig,
        onInfoClick = {},
        onLinkClick = onLinkClick,
        trailingContent = {
            DeliveryViewContent(
                feeTableWording = feeTableWording,
                iconList = iconList,
                onFeeTableClick = onFeeTableClick,
                iconWidth = iconWidth,
                iconHeight = iconHeight,
            )
        },
        bottomContent = {
            feeWording?.let {
                // Fee wording is shown only when it is non-null. The Oversea branch always passes
                // null, so overseas rows never show fee text.
                Text(
                    text = it,
                    fontSize = 12.dp.dpToSp(),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = com.torlanix.module.base.R.color.cms_color_black_20),
                )
            }
        },
    )
}

/**
 * Payment row: brand or wallet icons trail the title, with optional bottom content such as an
 * installment list. Its extraContent fills BaseView's bottom slot, unlike DeliveryView's, which
 * goes into the title row.
 */
@Composable
private fun PaymentView(
    text: String,
    isIconVisible: Boolean,
    iconList: List<Int> = emptyList(),
    iconUrlList: List<String?> = emptyList(),
    isInfoVisible: Boolean = false,
    tagConfig: TagConfig? = null,
    onInfoClick: () -> Unit = {},
    onLinkClick: () -> Unit = {},
    extraContent: @Composable () -> Unit = {},
) {
    BaseView(
        text = text,
        isInfoVisible = isInfoVisible,
        tagConfig = tagConfig,
        onInfoClick = onInfoClick,
        onLinkClick = onLinkClick,
        trailingContent = {
            PaymentViewContent(
                isIconVisible = isIconVisible,
                iconList = iconList,
                iconUrlList = iconUrlList,
            )
        },
        bottomContent = extraContent,
    )
}

/**
 * Picks the layout for one shipping type. The when is checked in order: home delivery with weight
 * billing is tested first, so a home row with any other fee type falls through to the generic
 * branch.
 */
@Composable
private fun ShippingItem(
    shippingProfileDef: ShippingProfileDef,
    feeType: FeeTypeDef,
    deliverName: String,
    titleTrailing: (@Composable () -> Unit)?,
    tagConfig: TagConfig?,
    feeWording: String?,
    shopShippingTypeId: Int,
    onFeeTableUrl: (String) -> Unit,
    iconList: List<Int>,
    onPriceRuleClick: (String, FeeRule) -> Unit,
    shippingType: SalePageShippingType,
) {
    when {
        // Weight-billed home delivery: the title carries the optional tooltip, fee wording is
        // shown, and the fee-table link opens the URL built with false as the last argument.
        shippingProfileDef == ShippingProfileDef.Home && feeType == FeeTypeDef.WeightBilling -> {
            DeliveryView(
                text = deliverName,
                extraContent = titleTrailing,
                tagConfig = tagConfig,
                feeWording = feeWording,
                feeTableWording = stringResource(id = R.string.delivery_oversea_table),
                onFeeTableClick = {
                    onFeeTableUrl(
                        TorlaNixWSConfig.getShippingFeeTableUrl(
                            NyConfigV2.getHost(),
                            shopShippingTypeId,
                            false,
                        ),
                    )
                },
            )
        }

        // Overseas delivery ignores feeType, titleTrailing and iconList. It shows only the
        // fee-table link, whose URL is built with true as the last argument.
        shippingProfileDef == ShippingProfileDef.Oversea -> {
            DeliveryView(
                text = deliverName,
                tagConfig = tagConfig,
                feeWording = null,
                feeTableWording = stringResource(id = R.string.delivery_oversea_table),
                onFeeTableClick = {
                    onFeeTableUrl(
                        TorlaNixWSConfig.getShippingFeeTableUrl(
                            NyConfigV2.getHost(),
                            shopShippingTypeId,
                            true,
                        ),
                    )
                },
            )
        }

        // The lazy item still exists but draws nothing, not even a divider.
        shippingProfileDef == ShippingProfileDef.Unknown -> {
            // Unknown shipping profiles are not shown
        }

        else -> {
            // AlfredPickup's icon is drawn 60dp wide and every other delivery icon 24dp; the
            // height is 24dp for all of them.
            val iconWidth = if (shippingProfileDef == ShippingProfileDef.AlfredPickup) {
                60.dp
            } else {
                24.dp
            }

            // Price-rule fees reuse the fee-table label. Tapping it sends the delivery name and
            // this type's FeeRule to onPriceRuleClick instead of opening a URL.
            if (feeType == FeeTypeDef.PriceRule) {
                DeliveryView(
                    text = deliverName,
                    iconList = iconList,
                    iconWidth = iconWidth,
                    iconHeight = 24.dp,
                    tagConfig = tagConfig,
                    feeWording = feeWording,
                    feeTableWording = stringResource(id = R.string.delivery_oversea_table),
                    onFeeTableClick = {
                        onPriceRuleClick(deliverName, shippingType.FeeRule)
                    },
                )
            } else {
                // Any other fee type shows icons and fee wording with no fee-table link, because
                // feeTableWording stays null.
                DeliveryView(
                    text = deliverName,
                    iconList = iconList,
                    iconWidth = iconWidth,
                    iconHeight = 24.dp,
                    tagConfig = tagConfig,
                    feeWording = feeWording,
                )
            }
        }
    }
}

/**
 * Maps one payment type to its PaymentView setup: which icons trail the title, whether an info
 * icon opens details, and whether installment plans appear below. Types without a branch render
 * nothing.
 */
@Composable
private fun PaymentItem(
    profileDef: PayType,
    payProfile: PayProfileType,
    payProfileWording: String,
    isIconVisible: Boolean,
    tagConfig: TagConfig?,
    onLinkClick: () -> Unit,
    deliveryPaymentDataWrapper: DeliveryPaymentDataWrapper,
    onPaymentClick: (String, String?, Int?) -> Unit,
    onSelectInstallment: (Int?, Int?, List<String>) -> Unit,
) {
    // Icon sources differ by type. Card types take icons from supportedCardBrandList, wallets use
    // one fixed drawable, some use a fixed set of card logos, and several use none. In every case
    // isIconVisible from the caller can still hide all of them.
    when (profileDef) {
        PayType.CheckoutDotCom ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        // Brands for which toIconResId yields null are dropped by mapNotNull, and a null brand
        // list gives no icons.
        PayType.CreditCardOnce ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = payProfile.supportedCardBrandList?.mapNotNull { brandDef ->
                    CreditCardBrand.from(brandDef).toIconResId()
                } ?: emptyList(),
                isInfoVisible = false,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CreditCardInstallment -> {
            // The list is read during composition and captured by the bottom slot; an empty list
            // leaves the area below the title blank.
            val installmentList = deliveryPaymentDataWrapper.getShopInstallmentList()
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = payProfile.supportedCardBrandList?.mapNotNull { brandDef ->
                    CreditCardBrand.from(brandDef).toIconResId()
                } ?: emptyList(),
                isInfoVisible = false,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
                extraContent = {
                    InstallmentList(
                        installmentList,
                        onSelectInstallment,
                    )
                },
            )
        }

        PayType.CreditCardOnceStripe ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(
                    R.drawable.ic_visa,
                    R.drawable.ic_master,
                    R.drawable.icon_creditcard_brand_amex,
                    R.drawable.icon_creditcard_unionpay,
                ),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CreditCardOnce_Razer ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = payProfile.supportedCardBrandList?.mapNotNull { brandDef ->
                    CreditCardBrand.from(brandDef).toIconResId()
                } ?: emptyList(),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CreditCardOnce_KPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = payProfile.supportedCardBrandList?.mapNotNull { brandDef ->
                    CreditCardBrand.from(brandDef).toIconResId()
                } ?: emptyList(),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CreditCardOnce_AsiaPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.ic_visa, R.drawable.ic_master),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CathayPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        // These online banking types show no icons. Their info icon passes the wording and the
        // profile's declaration to onPaymentClick, with null as the icon.
        PayType.OnlineBanking_AsiaPay,
        PayType.OnlineBank,
        PayType.OnlineBankingBusiness_Razer,
        ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        null,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.EasyWallet ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_easywallet),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.OpenWallet ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_openpointwallet),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.GooglePay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_googlepay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.ICashPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_icashpay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.TwoCTwoP ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        null,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.JKOPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_jkopay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CreditCardOnce_Cybersource ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.QFPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        null,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.PXPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_pxpay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CreditCardInstallment_Razer -> {
            val installmentList = deliveryPaymentDataWrapper.getShopInstallmentList()
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = payProfile.supportedCardBrandList?.mapNotNull { brandDef ->
                    CreditCardBrand.from(brandDef).toIconResId()
                } ?: emptyList(),
                isInfoVisible = false,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
                extraContent = {
                    RazerInstallmentList(
                        installmentList,
                        onSelectInstallment,
                    )
                },
            )
        }

        PayType.PayMe ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_payme),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.GrabPay,
        PayType.GrabPay_AsiaPay,
        ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_grabpay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.Boost,
        PayType.Boost_AsiaPay,
        ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_boost),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.TNG,
        PayType.TNG_AsiaPay,
        ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_tng),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.WeChatPayHK ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_wechatpayhk),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.AliPayHK ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_alipay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.BoCPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_boc),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.UnionPay_EftPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_unionpay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.PayNow_Razer ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_now),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        // The info icon passes the same drawable the row displays as the third argument of
        // onPaymentClick, where the banking and 2C2P types pass null.
        PayType.OPPayLater ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_my_bro_pay),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        R.drawable.icon_my_bro_pay,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.PoyaPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_poya),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.Atome ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_atome),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        R.drawable.icon_pay_atome,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.RazerPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_razer),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        R.drawable.icon_pay_type_razer,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.Aftee ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_aftee),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        R.drawable.icon_pay_aftee,
                    )
                },
                onLinkClick = onLinkClick,
            )

        // Unlike the other info types, this one reports the description of the first profile whose
        // type matches profileDef.value ignoring case, not payProfile.declaration. With no match,
        // the description is null.
        PayType.CustomOfflinePayment ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        findPayProfileType(
                            profileDef.value,
                            deliveryPaymentDataWrapper.getPayProfileList() ?: emptyList(),
                        )?.description,
                        null,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.PXPayPlus ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_pxpayplus),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.PlusPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_pluspay),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.GiftCard ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.FamilyMartOnlinePay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.ic_icon_pay_tpye_fami),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.GlobalPay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_delivery_ewallet),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.StorePay -> {
            // Builds one logo per store pay def from the data wrapper, in its order, so duplicate
            // defs give duplicate logos. Defs that StorePayType.from cannot resolve are filtered
            // out first. Resolved types other than the four listed fall back to the same icon as
            // SevenEleven.
            val shippingLogoIconList =
                deliveryPaymentDataWrapper.getStorePayList()
                    .filter { storePayTypeDef -> StorePayType.from(storePayTypeDef) != null }
                    .map { storePayTypeDef ->
                        when (StorePayType.from(storePayTypeDef)) {
                            StorePayType.SevenEleven -> R.drawable.icon_delivery_711
                            StorePayType.Family -> R.drawable.icon_delivery_fami
                            StorePayType.OKmart -> R.drawable.ic_delivery_shipping_ok_mart
                            StorePayType.HiLife -> R.drawable.icon_delivery_hilife
                            else -> R.drawable.icon_delivery_711
                        }
                    }
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = shippingLogoIconList,
                isInfoVisible = false,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )
        }

        PayType.LinePay ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_line),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.StoreCredit ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                isInfoVisible = false,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.ATM ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.CashOnDelivery ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = emptyList(),
                tagConfig = tagConfig,
                onLinkClick = onLinkClick,
            )

        PayType.HamiPoint ->
            PaymentView(
                text = payProfileWording,
                isIconVisible = isIconVisible,
                iconList = listOf(R.drawable.icon_pay_type_hamipoint),
                isInfoVisible = true,
                tagConfig = tagConfig,
                onInfoClick = {
                    onPaymentClick(
                        payProfileWording,
                        payProfile.declaration,
                        R.drawable.icon_pay_type_hamipoint,
                    )
                },
                onLinkClick = onLinkClick,
            )

        PayType.Wallet,
        -> {
            // Wallet is shown only when WalletLauncher reports it is enabled and a profile of the
            // Wallet type has a non-null displayString; that string then replaces
            // payProfileWording as the title.
            if (WalletLauncher.Companion.isEnabled()) {
                val walletProfileType = findPayProfileType(
                    profileDef.value,
                    deliveryPaymentDataWrapper.getPayProfileList() ?: emptyList(),
                )
                // If the matching profile has an icon URL, it replaces the error drawable at index
                // 0; otherwise the error drawable is shown.
                walletProfileType?.displayString?.let { displayString ->
                    PaymentView(
                        text = displayString,
                        isIconVisible = isIconVisible,
                        iconList = listOf(R.drawable.icon_wallet_error),
                        iconUrlList = listOf(walletProfileType?.extraInfo?.iconUrl),
                        tagConfig = tagConfig,
                        onLinkClick = onLinkClick,
                    )
                }
            }
        }

        else -> {}
    }
}

/**
 * Entry point: builds the lazy list from the data wrapper and the shop display settings.
 * shopPayShippingData may be null, and then no entry gets a tag. Each callback is passed unchanged
 * to the rows that use it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DeliveryPaymentContent(
    marketType: MarketType,
    deliveryPaymentDataWrapper: DeliveryPaymentDataWrapper,
    shopPayShippingData: ShopPayShippingData?,
    isPriceRuleFeatureOn: Boolean,
    onTagLinkClick: (String) -> Unit,
    onClickToPayProfile: (String, String?, Int?) -> Unit,
    onNewTransactionUrl: (String) -> Unit,
    onShippingCouponClick: () -> Unit,
    onClickToInstallment: (Int?, Int?, List<String>) -> Unit,
    onClickToPriceRule: (String, FeeRule) -> Unit,
) {
    // The tag lookups below treat a null list the same as an empty one, so no entry gets a tag.
    val payTagList = shopPayShippingData?.shopPayTypeDisplaySettingDetailList
    val shippingTagList = shopPayShippingData?.shopShippingTypeDisplaySettingDetailList

    // The nested-scroll interop connection lets this Compose list work with a View-based
    // nested-scrolling parent, so scroll at the list's edges can pass to that parent.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
    ) {
        // The payment section, header included, is skipped when the profile list is empty.
        if (deliveryPaymentDataWrapper.getPayProfileListSize() > 0) {
            // stickyHeader keeps the title pinned at the top while its section's rows scroll under
            // it, until the next section's header pushes it off.
            stickyHeader {
                Title(stringResource(R.string.product_delivery_payment_payment_desc_title))
            }
            // Profiles without a payProfileTypeDef are skipped and get no lazy item.
            deliveryPaymentDataWrapper.getPayProfileList().forEach { payProfile ->
                val payProfileTypeDef = payProfile.payProfileTypeDef ?: return@forEach
                // Types that PaymentItem has no branch for still get a lazy item, but it draws
                // nothing.
                val profileDef = PayType.from(payProfileTypeDef)
                // Worked out from both the type and the market; when it is false,
                // PaymentViewContent draws no icons for the row.
                val isIconVisible = isValidPayTagEntrance(profileDef, marketType)
                // Only tags whose display period has not ended yet
                val tagConfig = payTagList
                    ?.firstOrNull {
                        // Matching ignores case on the type def and takes the first unexpired
                        // setting in list order. The clock is read when the list content is built,
                        // so a tag whose end time passes while the sheet is open stays until the
                        // content is rebuilt.
                        it.payTypeDef.equals(payProfileTypeDef, ignoreCase = true) &&
                            it.displayEndDateTime.timeLong > System.currentTimeMillis()
                    }
                    ?.let(::paymentTagConfig)
                // Does nothing unless the tag has a link URL; paymentTagConfig already turns an
                // empty URL into null.
                val onLinkClick: () -> Unit = {
                    tagConfig?.onTagLinkUrl?.let(onTagLinkClick)
                }
                // A null displayString gives a row with an empty title rather than skipping the
                // profile.
                val payProfileWording = payProfile.displayString ?: ""
                // Each profile becomes one lazy item, and the values worked out above are captured
                // by the item lambda.
                item {
                    PaymentItem(
                        profileDef = profileDef,
                        payProfile = payProfile,
                        payProfileWording = payProfileWording,
                        isIconVisible = isIconVisible,
                        tagConfig = tagConfig,
                        onLinkClick = onLinkClick,
                        deliveryPaymentDataWrapper = deliveryPaymentDataWrapper,
                        onPaymentClick = onClickToPayProfile,
                        onSelectInstallment = onClickToInstallment,
                    )
                }
            }
        }

        // The shipping section follows the same pattern as the payment one and is skipped when
        // there are no shipping profiles.
        if (deliveryPaymentDataWrapper.getShippingProfileListSize() > 0) {
            stickyHeader {
                Title(stringResource(R.string.product_delivery_payment_delivery_desc_title))
            }
            // The coupon hint appears once, between the shipping header and the first shipping
            // row.
            if (deliveryPaymentDataWrapper.shouldShowShippingCouponHint()) {
                item {
                    ShippingCouponHint {
                        onShippingCouponClick()
                    }
                }
            }
            // With the feature off, titleTrailing is null and no weight-pricing tooltip appears in
            // any shipping title.
            val titleTrailing: (@Composable () -> Unit)? =
                if (isPriceRuleFeatureOn) { { WeightPricingTooltipIcon() } } else null
            // Unlike payment profiles, no shipping entry is skipped here; Unknown profiles are
            // left blank only inside ShippingItem.
            deliveryPaymentDataWrapper.getShippingProfileList().forEach { shippingType ->
                val shippingProfileTypeDef = shippingType.ShippingProfileTypeDef
                val shopShippingTypeId = shippingType.Id
                // Shipping tags match on the shop shipping type id rather than a type string, with
                // the same unexpired end-time rule as payment tags.
                val tagConfig = shippingTagList
                    ?.firstOrNull {
                        shopShippingTypeId == it.shopShippingTypeId &&
                            it.displayEndDateTime.timeLong > System.currentTimeMillis()
                    }
                    ?.let(::shippingTagConfig)
                val shippingProfileDef = ShippingProfileDef.from(shippingProfileTypeDef)
                // A deliveryIconId of -1 marks a profile with no delivery icon and gives an empty
                // list instead of an invalid resource id.
                val iconList = if (shippingProfileDef.deliveryIconId == -1) {
                    emptyList()
                } else {
                    listOf(shippingProfileDef.deliveryIconId)
                }
                // Fee wording comes from PriceFormatHelper working on the display string; a null
                // result hides the fee line.
                val feeWording = PriceFormatHelper.parseWordingPrice(
                    shippingType.ShippingFeeTypeDisplayString,
                )
                // A null type name gives an empty title.
                val deliverName = shippingType.TypeName ?: ""
                val feeTypeDef = FeeTypeDef.from(shippingType.FeeTypeDef)

                item {
                    ShippingItem(
                        shippingProfileDef = shippingProfileDef,
                        feeType = feeTypeDef,
                        deliverName = deliverName,
                        titleTrailing = titleTrailing,
                        tagConfig = tagConfig,
                        feeWording = feeWording,
                        shopShippingTypeId = shopShippingTypeId,
                        onFeeTableUrl = onNewTransactionUrl,
                        iconList = iconList,
                        onPriceRuleClick = onClickToPriceRule,
                        shippingType = shippingType,
                    )
                }
            }
        }
    }
}

/**
 * Returns the first profile whose payProfileTypeDef equals type ignoring case, or null for an
 * empty list or no match.
 */
private fun findPayProfileType(type: String, payProfileList: List<PayProfileType>): PayProfileType? {
    return payProfileList.firstOrNull { type.equals(it.payProfileTypeDef, ignoreCase = true) }
}

/**
 * Parses "RRGGBB" or "AARRGGBB", with an optional leading '#'; anything else gives black.
 */
private fun parseHexColor(hex: String): Color {
    // Only one leading '#' is removed, so "##FF0000" fails to parse and gives black.
    val cleanHex = hex.removePrefix("#")
    // Parsing happens before the length check, so any non-hex character gives black whatever the
    // length.
    val colorLong = cleanHex.toLongOrNull(16) ?: return Color.Black
    return when (cleanHex.length) {
        // Six digits carry no alpha, so the alpha byte is forced to FF: "#FF8800" becomes
        // 0xFFFF8800, fully opaque.
        6 -> Color(colorLong or 0xFF000000)
        // Eight digits are used as given, alpha first: "80FF8800" is the same color at about half
        // opacity.
        8 -> Color(colorLong)
        else -> Color.Black
    }
}

/**
 * Builds a payment tag: the first display text is the badge title and the second the description,
 * and missing entries become empty strings.
 */
private fun paymentTagConfig(payDetail: ShopPayTypeDisplaySettingDetail): TagConfig {
    return TagConfig(
        title = payDetail.displayText.getOrNull(0).orEmpty(),
        desc = payDetail.displayText.getOrNull(1).orEmpty(),
        contentColor = parseHexColor(payDetail.colorCode),
        onTagLinkUrl = if (payDetail.linkUrl.isNullOrEmpty()) {
            // An empty URL is treated like null, so BaseView shows neither the arrow nor a click
            // for it.
            null
        } else {
            payDetail.linkUrl
        },
    )
}

/**
 * Shipping tags use the same text and color rules but never carry a link, whatever the setting
 * holds.
 */
private fun shippingTagConfig(payDetail: ShopShippingTypeDisplaySettingDetail): TagConfig {
    return TagConfig(
        title = payDetail.displayText.getOrNull(0).orEmpty(),
        desc = payDetail.displayText.getOrNull(1).orEmpty(),
        contentColor = parseHexColor(payDetail.colorCode),
        onTagLinkUrl = null,
    )
}
