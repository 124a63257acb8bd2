/*
 * The possible results of a promotion check, each carrying the data that the shop home dialog
 * needs to show it. NoResult leads to no dialog.
 */
package com.torlanix.ecoupon.helper

import com.torlanix.data.bffmodel.coupon.CouponCheckData
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentValidation

sealed interface PromotionCheckResult {
    data class ExpressLoginFirstDownload(val present: MemberPresentValidation) : PromotionCheckResult
    data class ECouponDrawOut(val detail: ECouponDetail?) : PromotionCheckResult
    /**
     * couponNumber above 1 selects a plural title filled with that number.
     */
    data class FirstDownloadV1ECoupon(val detail: ECouponDetail?, val couponNumber: Int) : PromotionCheckResult
    data class FirstDownloadV1Coupon(val couponDetail: CouponCheckData?) : PromotionCheckResult
    object FirstDownloadV2 : PromotionCheckResult
    object NoResult : PromotionCheckResult
}
