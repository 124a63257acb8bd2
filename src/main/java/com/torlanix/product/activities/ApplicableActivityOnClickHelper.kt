/*
 * Routes a tap on one of a product's applicable activities to the screen for its type, then
 * records an analytics label. onActivityClicked is the only public entry point: promotions go to
 * an engine or classic detail page, gifts to a gift detail page, and e-coupons are routed again by
 * how the coupon is obtained. The class holds no state, so callers can create a new instance
 * whenever they need one.
 */
package com.torlanix.product.activities

import android.content.Context
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.module.base.R
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.product.firstscreen.model.ECouponTakeType
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import com.torlanix.routeargs.argsgen.toCouponProductActivity
import com.torlanix.routeargs.argsgen.toMemberLoyaltyPoint
import com.torlanix.utils.ActivityNavUtils

class ApplicableActivityOnClickHelper {
    fun onActivityClicked(activityDetailModel: ProductApplicableActivityDetailModel, context: Context) {
        val type = activityDetailModel.activityType
        val id = activityDetailModel.id
        when (type) {
            ProductApplicableActivityDetailModel.ActivityType.Promotion ->
                openActivityByEngine(
                    activityDetailModel.isPromotionEngine,
                    id.toInt(),
                    context
                )
            ProductApplicableActivityDetailModel.ActivityType.Gift -> openActivityById(id.toInt(), context)
            ProductApplicableActivityDetailModel.ActivityType.ECoupon ->
                routeByCouponTakeType(id, context, activityDetailModel.couponTakeType)
            else -> {}
        }

        // Runs after routing for every activity type, and is skipped only when getInstance returns
        // null.
        AnalyticsManager.getInstance()?.logCrashlyticsLabel(
            context.getString(R.string.ga_category_product_page),
            context.getString(R.string.ga_action_product_page_applicable_activity),
            PriceFormatHelper.parseWordingPrice(activityDetailModel.priceWording)
        )
    }

    /**
     * A null take type falls to the else branch, so the tap opens nothing.
     */
    private fun routeByCouponTakeType(id: Long, context: Context, type: ECouponTakeType?) {
        when (type) {
            // Opens the coupon product page with slaveId 0 and source OTHER.
            ECouponTakeType.DrawOut, ECouponTakeType.OfferBySystem, ECouponTakeType.OtherOldType ->
                NyRouteDestinations.toCouponProductActivity(
                    CouponProductActivityArgs(
                        couponId = id,
                        slaveId = 0L,
                        from = CouponProductFrom.OTHER,
                    )
                ).navigate(context)
            // A point-exchange coupon opens the member loyalty screen on its PointExchange tab
            // rather than a page for the coupon itself.
            ECouponTakeType.PointExchange -> NyRouteDestinations.toMemberLoyaltyPoint(MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointExchange)).navigate(
                context
            )
            // A code coupon opens the coupon main screen on its list tab, and the coupon id is not
            // passed.
            ECouponTakeType.Code -> CouponMainNavigator(context).createNavigator(CouponMainTabEnum.CouponList)
                .navigate(context)
            else -> {}
        }
    }

    /**
     * The flag picks which of the two promotion detail screens opens for the same id.
     */
    private fun openActivityByEngine(isPromotionEngine: Boolean, id: Int, context: Context?) {
        if (isPromotionEngine) {
            ActivityNavUtils.navigateToPromotionEngineDetail(context, id, false)
        } else {
            ActivityNavUtils.navigateToPromotionDetail(context, id, false)
        }
    }

    private fun openActivityById(id: Int, context: Context?) {
        ActivityNavUtils.navigateToGiftDetail(context, id)
    }
}
