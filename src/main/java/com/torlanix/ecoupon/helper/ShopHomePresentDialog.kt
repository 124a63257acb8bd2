/*
 * Shows a shop home dialog for a promotion check result and records in preferences that it was
 * shown. showPresentDialog first stores the show time and hands express-login results to login
 * module dialogs. For the other cases it sets the case's shown flag and builds title, content,
 * subtitle, button and icon. The confirm button navigates to login or to a coupon target by id.
 * The fragment's dismiss listener and the login module callback both resume the host activity's
 * action controller and notify the promotion module.
 */
package com.torlanix.ecoupon.helper

import androidx.fragment.app.FragmentActivity
import com.torlanix.ActionHost
import com.torlanix.R
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.modulecontract.login.MemberPresentDialogPresentType
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.data.model.ecoupon.ECouponShopECoupon
import com.torlanix.data.model.ecoupon.ECouponShopECouponList
import com.torlanix.data.model.memberzone.presentvalidation.ReturnCode
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildCouponProductActivity
import com.torlanix.views.ShopHomeDialogFragment

class ShopHomePresentDialog(private val activity: FragmentActivity) {

    /**
     * Holds the last show time, the shown flag for each case and the stored draw-out e-coupon
     * list. Each dialog path writes to it before the dialog appears.
     */
    private val preferenceHelper = PromotionSharePreferenceHelper(activity)

    /**
     * Stores the current wall-clock millis as the last show time. It runs first in every
     * showPresentDialog call, including NoResult, which then shows nothing.
     */
    fun markPresentShown() {
        val now = System.currentTimeMillis()
        preferenceHelper.setLastPresentShowTime(now)
    }

    /**
     * Shows the shop home dialog for the given promotion result
     */
    fun showPresentDialog(data: PromotionCheckResult) {
        markPresentShown()

        if (data is PromotionCheckResult.ExpressLoginFirstDownload) {
            showExpressLoginDialog(data)
            return
        }

        var title = ""
        var content = ""
        var subTitle = ""
        var btn = ""
        var icon: Int? = null
        // -1 means there is no navigation target, and the confirm handler returns early while it
        // stays -1.
        var targetId = -1L
        when (data) {

            is PromotionCheckResult.FirstDownloadV2 -> {
                preferenceHelper.setFirstDownloadV2Shown()
                title = activity.getString(R.string.shop_home_ecoupon_first_download_v2_dialog)
                subTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_sub_title_v2)
                btn = activity.getString(R.string.shop_home_ecoupon_first_download_v2_dialog_login)
                icon = R.drawable.info_gift
            }
            is PromotionCheckResult.FirstDownloadV1ECoupon -> {
                preferenceHelper.setFirstDownloadV1ECouponShown()
                targetId = data.detail?.Id ?: -1L

                // With couponNumber 3, the title is the plural string filled with "3". With 1 or
                // less the title comes from the detail, and stays empty if the detail is null.
                if (data.couponNumber > 1) {
                    title = activity.getString(
                        R.string.shop_home_ecoupon_first_download_dialog_big_title_ecoupons,
                        data.couponNumber.toString()
                    )
                } else {
                    data.detail?.let {
                        title = ECouponUtils.getECouponTitle(activity, it)
                    }
                }

                content = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_title_v3_coupon)
                subTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_sub_title_v2)
                btn = activity.getString(R.string.shop_home_dialog_right_btn)
                icon = R.drawable.info_gift
            }

            is PromotionCheckResult.FirstDownloadV1Coupon -> {
                preferenceHelper.setFirstDownloadV1CouponShown()
                title = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_big_title_coupon)
                content = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_title_v3_coupon)
                subTitle = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_sub_title_v2)
                btn = activity.getString(R.string.shop_home_dialog_right_btn)
                // A null couponDetail leaves -1, so confirm skips coupon navigation.
                targetId = data.couponDetail?.couponId?.toLong() ?: -1L
                icon = R.drawable.info_gift
            }

            is PromotionCheckResult.ECouponDrawOut -> {

                // A null detail leaves every text empty and targetId at -1, and the dialog is
                // still built and shown.
                if (data.detail != null) {
                    // If no list is stored yet, a new one is created with a single empty shop
                    // entry, so the detail has a slot at index 0. The detail is appended there and
                    // the whole list is written back.
                    val shopECouponList = preferenceHelper.getDrawOutECouponList() ?: ECouponShopECouponList().also {
                        it.ShopECouponList = arrayListOf(ECouponShopECoupon().apply {
                            ECouponList = arrayListOf()
                        })
                    }
                    shopECouponList.ShopECouponList?.getOrNull(0)?.ECouponList?.add(data.detail)
                    preferenceHelper.setDrawOutECouponList(shopECouponList)

                    title = ECouponUtils.getECouponTitle(activity, data.detail)
                    content = ECouponUtils.getDrawOutPromptText(
                        activity,
                        data.detail.TicketDisplayText,
                        data.detail
                            .appDrawOutPromptType
                    )
                    subTitle = activity.getString(R.string.shop_home_ecoupon_draw_out_dialog_sub_title)
                    btn = activity.getString(R.string.shop_home_dialog_right_btn_draw_out)
                    targetId = data.detail.Id
                    icon = R.drawable.info_reward
                }
            }

            else -> return
        }

        val shopHomeDialogFragment = ShopHomeDialogFragment.newInstance(title, content, subTitle, btn, icon)
        val couponId = targetId
        shopHomeDialogFragment.setOnBtnClickListener(object : ShopHomeDialogFragment.OnBtnClickListener {
            override fun onConfirmClick() {
                // FirstDownloadV2 routes to login. Its targetId stays -1, so the check below then
                // ends the handler.
                when (data) {
                    is PromotionCheckResult.FirstDownloadV2 -> {
                        val route = NyRouteDestinations.toLogin()
                        route.navigate(activity)
                    }
                    else -> Unit
                }
                if (couponId == -1L) return
                when (data) {
                    is PromotionCheckResult.FirstDownloadV1ECoupon,
                    is PromotionCheckResult.ECouponDrawOut -> {
                        // Opens the coupon product screen for the e-coupon id, with 0 and OTHER
                        // passed as fixed arguments.
                        val routeMeta = NyRouteDestinations.buildCouponProductActivity(
                            CouponProductActivityArgs(
                                couponId,
                                0,
                                CouponProductFrom.OTHER
                            )
                        )
                        routeMeta.navigate(activity)
                    }

                    is PromotionCheckResult.FirstDownloadV1Coupon -> {
                        val route = NyRouteDestinations.shopCouponDetail(couponId, false)
                        route.navigate(activity)
                    }
                    else -> Unit
                }
            }

            override fun onCancelClick() {}
        })

        shopHomeDialogFragment.setOnDismissListener {
            // Dismissal is what resumes the host and notifies the promotion module for these
            // fragment dialogs.
            this.onPresentDismissed(this)
        }
        shopHomeDialogFragment.show(activity.supportFragmentManager, "ShopHomeDialog")
    }

    /**
     * Express-login results set the same V2 shown flag as FirstDownloadV2 and use login module
     * dialogs instead of ShopHomeDialogFragment.
     */
    fun showExpressLoginDialog(data: PromotionCheckResult.ExpressLoginFirstDownload) {
        preferenceHelper.setFirstDownloadV2Shown()

        // Handed to both login module dialogs; when invoked, it runs onPresentConfirmed for this
        // instance.
        val visibilityCallback = { onPresentConfirmed(this) }

        // An API0004 return code shows only the returned message. Otherwise the member present
        // dialog is built from the display name and the three has-flags, with null flags treated
        // as false.
        if (data.present.returnCode == ReturnCode.API0004) {
            ModuleProvider.getLoginModuleProvider().showPresentMessageDialog(
                activity, data.present.message ?: "", visibilityCallback
            )
            return
        }

        ModuleProvider.getLoginModuleProvider().showMemberPresentDialog(
            activity, data.present.data?.displayName ?: "",
            MemberPresentDialogPresentType.Companion.from(
                data.present.data?.hasECoupon ?: false,
                data.present.data?.hasPoint ?: false,
                data.present.data?.hasOuterPresent ?: false
            ),
            true, visibilityCallback
        )
    }

    private fun onPresentDismissed(shopHomePresentDialog: ShopHomePresentDialog) {
        // The host is resumed only if the activity implements ActionHost.
        val mainPageActionControlListener = activity as? ActionHost
        mainPageActionControlListener?.resumeActionController()
        // Any exception from looking up or calling the promotion module is swallowed, so the
        // dismiss listener still finishes.
        try {
            ModuleProvider.getPromotionModule().onPresentDialogClosed()
        } catch (e: Exception) {
        }

    }

    /**
     * Does the same as onPresentDismissed but reads the activity through the instance passed in.
     */
    private fun onPresentConfirmed(shopHomePresentDialog: ShopHomePresentDialog) {
        (shopHomePresentDialog.activity as? ActionHost)?.resumeActionController()
        try {
            ModuleProvider.getPromotionModule().onPresentDialogClosed()
        } catch (e: Exception) {
        }
    }
}
