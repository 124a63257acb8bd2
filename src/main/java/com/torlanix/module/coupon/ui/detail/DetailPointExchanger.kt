/*
 * Drives the point-exchange button on a coupon detail screen and the exchange flow it starts.
 * bindButtons gives the right button one state, chosen from login status, the coupon's dates and
 * limit count, and the presenter's point balance. Only the exchange state wires a click to
 * exchangeCoupon, which sends the user to store selection, a gift dialog or the batch exchange
 * bottom sheet, based on the coupon's online and offline flags. The sheet reports back through the
 * shared batch view model's result, so observeBatchPointExchangeResult must be called with a
 * lifecycle owner for a finished exchange to close the screen or reload the detail.
 */
package com.torlanix.module.coupon.ui.detail

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.base.utils.ui.CmsColor
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.utils.CouponDialogUtils
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.BatchPointExchangeSuccessNotifier
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeBottomSheetFragment
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeResult
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.ofCoupon
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildMemberLoyaltyPoint
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.launch

internal class DetailPointExchanger(
    private val presenter: DetailContract.Presenter,
    private val hostActivity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val from: CouponDetailFrom,
    private val batchExchangeViewModel: CouponBatchPointExchangeViewModel,
) {
    private val context: Context get() = hostActivity

    /**
     * Three cases: an exchange-location coupon that is offline only goes straight to store
     * selection; one that is both online and offline asks the user first; every other coupon,
     * including any that is not an exchange location, opens the sheet on the All channel.
     */
    private fun exchangeCoupon(coupon: Coupon) {
        val isExchangeLocation = coupon.isExchangeLocation
        
        if (isExchangeLocation && !coupon.isOnline && coupon.isOffline) {
            openExchangeRouteWithCoupon(coupon)
        } else {
            if (isExchangeLocation && coupon.isOnline && coupon.isOffline) {
                showGiftCouponDialog(coupon)
            } else {
                showBatchExchangeSheet(coupon, ExchangeChannel.All)
            }
        }
    }

    /**
     * The cost is truncated, not rounded, so a discountRate of 120.9 shows as 120.
     */
    private fun getExchangeButtonText(coupon: Coupon): String {
        return context.getString(
            R.string.coupon_point_exchange_list_point_exchange,
            coupon.discountRate.toInt().toString()
        )
    }

    /**
     * A missing price counts as zero points, so any positive cost then reads as insufficient.
     */
    private val pointBalance: BigDecimal
        get() = presenter.price ?: BigDecimal.ZERO

    private fun isPointInsufficient(coupon: Coupon): Boolean {
        val balance = pointBalance
        // Compared as Double and strictly greater, so a cost of 100 against a balance of 100 is
        // enough, but against 99.5 it is not.
        return coupon.discountRate > balance.toDouble()
    }

    private fun isNotYetStarted(coupon: Coupon): Boolean {
        val currentTime = Date().time
        // Throws if the coupon has no start date; it runs only for logged-in users.
        val startTime = coupon.useStartDate!!.timeLong
        return startTime > currentTime
    }

    private fun isSoldOutOrEnded(coupon: Coupon): Boolean {
        val currentTime = Date().time
        val endTime = coupon.useEndDate!!.timeLong
        // A limit count of zero or below counts as sold out; an end time equal to the current
        // millisecond is not yet ended.
        return coupon.limitCount <= 0 || endTime < currentTime
    }

    private fun showGiftCouponDialog(coupon: Coupon) {
        val dialogUtils = CouponDialogUtils()
        val listener = object : CouponDialogUtils.OnGiftCouponExchangeClickListener {
            override fun onExchangeClick(isUseOnline: Boolean) {
                if (isUseOnline) {
                    showBatchExchangeSheet(coupon, ExchangeChannel.Online)
                } else {
                    openExchangeRouteWithCoupon(coupon)
                }
            }
        }
        // Choosing online opens the sheet on the Online channel; the other choice goes to store
        // selection, as an offline-only coupon does.
        dialogUtils.createGiftCouponExchangeDialog(context, listener).show()
    }

    private fun showBatchExchangeSheet(coupon: Coupon, channel: ExchangeChannel) {
        // Repeated taps while a sheet is already shown do nothing; the tag must match the one
        // passed to show below.
        if (fragmentManager.findFragmentByTag("CouponBatchPointExchangeBottomSheetFragment") != null) {
            return
        }
        val itemDomain = coupon.ofCoupon(
            pointBalance,
            channel,
            context,
        )
        CouponBatchPointExchangeBottomSheetFragment
            .newInstance(itemDomain)
            .show(fragmentManager, "CouponBatchPointExchangeBottomSheetFragment")
    }

    private fun openExchangeRouteWithCoupon(coupon: Coupon) {
        val exchangeUrl = TorlaNixWSConfig.formatCouponId(coupon.couponId.toString())
        val couponJson = Gson().toJson(coupon)
        // The whole coupon is passed as Gson JSON along with the formatted coupon id.
        NyRouteDestinations.selectStore(couponJson, exchangeUrl).navigate(context)
    }

    fun observeBatchPointExchangeResult(lifecycleOwner: LifecycleOwner) {
        // Collection is suspended while the owner is below STARTED and resumes when it starts
        // again.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                // Errors raised while collecting are reported instead of propagated.
                try {
                    // snapshotFlow emits the current value on start and again on each change, so a
                    // null result also reaches handleBatchResult.
                    snapshotFlow { batchExchangeViewModel.result.value }.collect { result ->
                        handleBatchResult(result)
                    }
                } catch (e: Throwable) {
                    ApiErrorHandler.handleError(e)
                }
            }
        }
    }

    private fun handleBatchResult(result: BatchPointExchangeResult?) {
        when (result) {
            is BatchPointExchangeResult.Success -> {
                finishAfterExchange()
            }
            is BatchPointExchangeResult.Failed -> {
                presenter.loadDetail()
            }
            else -> Unit
        }
        // Runs after every emission, null included, so a result that has been acted on is not
        // handled a second time.
        batchExchangeViewModel.clearResult()
    }

    private fun finishAfterExchange() {
        BatchPointExchangeSuccessNotifier.markPendingSuccess()
        // When opened from the exchange list, finishing alone returns there; from anywhere else
        // the loyalty-point screen is opened on its exchange tab first.
        if (from != CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST) {
            NyRouteDestinations.buildMemberLoyaltyPoint(
                MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointExchange),
            ).navigate(hostActivity)
        }
        hostActivity.finish()
    }

    fun bindButtons(coupon: Coupon, views: PointExchangeButtonViews) {
        // Every binding resets these views, so only the right button and its layout end up
        // visible.
        views.leftButton.visibility = View.GONE
        views.onlineGiftEmptyWording.visibility = View.GONE
        views.exchangePointWording.visibility = View.GONE
        views.buttonLayout.visibility = View.VISIBLE
        
        val button = views.rightButton

        // The first matching check wins. For example, a coupon that has not started yet and also
        // costs more than the balance shows the before-time text.
        when {
            !LoginStatusHelper.isLoggedIn() -> {
                bindLoginButton(button)
            }
            isNotYetStarted(coupon) -> {
                bindDisabledButton(
                    button,
                    context.getString(R.string.coupon_detail_no_action_reason_before_time)
                )
            }
            isSoldOutOrEnded(coupon) -> {
                bindDisabledButton(button, context.getString(R.string.all_coupon_redeemed))
            }
            isPointInsufficient(coupon) -> {
                bindDisabledButton(button, getExchangeButtonText(coupon))
            }
            else -> {
                bindExchangeButton(button, coupon)
            }
        }
    }

    private fun bindExchangeButton(button: Button, coupon: Coupon) {
        button.text = getExchangeButtonText(coupon)
        button.setBackgroundResource(R.drawable.coupon_common_button_bg)
        CmsColor.getInstance().setButtonStyle(button)
        button.isEnabled = true
        button.setOnClickListener { exchangeCoupon(coupon) }
    }

    private fun bindDisabledButton(button: Button, text: String) {
        button.text = text
        // A disabled button keeps any earlier click listener, but isEnabled false keeps it from
        // firing.
        button.setTextColor(ContextCompat.getColor(context, com.torlanix.module.base.R.color.cms_color_white))
        button.setBackgroundResource(R.drawable.coupon_invalid_btn_bg)
        button.isEnabled = false
    }

    private fun bindLoginButton(button: Button) {
        button.text = context.getString(R.string.login_to_view_details)
        button.setBackgroundResource(R.drawable.coupon_common_button_bg)
        CmsColor.getInstance().setButtonStyle(button)
        button.isEnabled = true
        // Unlike the other states, this click only opens login and does not rebind the button.
        button.setOnClickListener {
            NyRouteDestinations.toLogin().navigate(context)
        }
    }
}
