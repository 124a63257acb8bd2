/*
 * bind starts the settings request and sets the content at once. The content first draws with null
 * settings. Because settings is Compose state, the content redraws when the request assigns its
 * result. A failed request leaves settings null. showList backs the installment and price-rule
 * callbacks with an item dialog and an OK button.
 */
package com.torlanix.product.deliverypayment

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torlanix.R
import com.torlanix.base.api.WebApiClient
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.market.MarketType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData
import com.torlanix.product.deliverypayment.view.DeliveryPaymentContent
import com.torlanix.retrofit.getResponseBody
import com.torlanix.utils.ActivityNavUtils
import kotlinx.coroutines.launch

/**
 * The product page's delivery & payment section: [DeliveryPaymentContent] in [composeView] (a view of bounded height, as
 * the content is a lazy list), with the shop's tags loaded from the server (none when that fails) and each callback
 * answered: links and fee tables open as web pages, payment notes, installment plans and price rules in a dialog, the
 * shipping coupon hint on the coupon list's shipping coupons.
 */
object DeliveryPaymentSection {
    fun bind(composeView: ComposeView, owner: LifecycleOwner, wrapper: DeliveryPaymentDataWrapper) {
        val context = composeView.context
        // This is Compose state read inside the setContent lambda, so the coroutine's write
        // triggers a recomposition.
        var settings by mutableStateOf<ShopPayShippingData?>(null)
        // Runs on the owner's lifecycle scope, so the request is cancelled with the owner.
        owner.lifecycleScope.launch {
            // Any exception, including a failed response, becomes null instead of reaching the
            // caller.
            settings = runCatching {
                WebApiClient.cdnService.getShopPayShippingTypeDisplaySettingList(NyConfigV2.getShopId(), NyConfigV2.getVersionName())
                    .getResponseBody().data
            }.getOrNull()
        }
        composeView.setContent {
            // The market and the price-rule flag are fixed here, to TW and on. A null installment
            // count or rate shows as 0 in the dialog title.
            DeliveryPaymentContent(
                marketType = MarketType.TW,
                deliveryPaymentDataWrapper = wrapper,
                shopPayShippingData = settings,
                isPriceRuleFeatureOn = true,
                onTagLinkClick = { ActivityNavUtils.openWebView(context, it) },
                onClickToPayProfile = { title, declaration, icon ->
                    AlertDialog.Builder(context).setTitle(title).setMessage(declaration).apply { icon?.let { setIcon(it) } }
                        .setPositiveButton(android.R.string.ok, null).show()
                },
                onNewTransactionUrl = { ActivityNavUtils.openWebView(context, it) },
                onShippingCouponClick = {
                    CouponMainNavigator(context).createNavigator(CouponMainTabEnum.CouponList, CouponType.Shipping).navigate(context)
                },
                onClickToInstallment = { count, rate, banks ->
                    showList(context, context.getString(R.string.installment_plan_interest, count ?: 0, rate ?: 0), banks)
                },
                onClickToPriceRule = { name, rule ->
                    showList(context, name, rule.rules.orEmpty().map {
                        // Null rules give an empty list. Each rule becomes one line holding its
                        // threshold and its fee, both formatted as prices.
                        context.getString(R.string.delivery_price_rule_step, PriceFormatHelper.of(it.threshold).format(), PriceFormatHelper.of(it.fee).format())
                    })
                },
            )
        }
    }

    /**
     * The lines are listed for reading only, because setItems gets no item listener.
     */
    private fun showList(context: Context, title: String, lines: List<String>) {
        AlertDialog.Builder(context).setTitle(title).setItems(lines.toTypedArray(), null).setPositiveButton(android.R.string.ok, null).show()
    }
}
