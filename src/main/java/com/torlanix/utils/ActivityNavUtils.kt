package com.torlanix.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.torlanix.base.router.args.ProductPageActivityArgs
import com.torlanix.base.router.args.createRouteWithArgs
import com.torlanix.routeargs.argsgen.buildProductPageActivity
import com.torlanix.base.router.args.toContentPage
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.facebook.FBData
import com.torlanix.customui.CustomUIRoutes
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

/** Opens the app's screens that callers reach by name rather than by route. */
object ActivityNavUtils {
    /** The route key of the member level / card description page. */
    const val MEMBER_LEVEL_DESCRIPTION = "com.torlanix.memberzone.v2.level.MemberLevelDescriptionFragment"

    /** The route key of the plain web page. */
    const val WEB_PAGE = "com.torlanix.web.WebViewWithControlsFragment"

    @JvmStatic
    fun getInstance(): ActivityNavUtils = this

    @JvmStatic
    fun openWebView(context: Context, url: String) {
        createRouteWithArgs(WEB_PAGE, bundleOf("url" to url)).navigate(context)
    }

    /** The product page of a sale page. */
    @JvmStatic
    fun navigateToSalePage(context: Context, salePageId: Int) {
        NyRouteDestinations.buildProductPageActivity(ProductPageActivityArgs(salePageId)).navigate(context)
    }

    /** The member level description, with the toolbar title the fragment already has. */
    @JvmStatic
    fun navigateToMemberLevelDescription(context: Context?) {
        context ?: return
        NyRouteDestinations.toContentPage(MEMBER_LEVEL_DESCRIPTION, bundleOf("url" to memberLevelDescriptionUrl())).navigate(context)
    }

    /** The description page of [type] (a LevelDescriptionType name) for the card [cardName]. */
    @JvmStatic
    fun navigateToMemberLevelDescription(context: Context?, type: String, cardName: String) {
        context ?: return
        val args = bundleOf("url" to memberLevelDescriptionUrl(), "DescType" to type, "MemberCardName" to cardName)
        NyRouteDestinations.toContentPage(MEMBER_LEVEL_DESCRIPTION, args).navigate(context)
    }

    /**
     * The review list and the promotion, promotion-engine and gift detail screens lie outside the app: they open as the
     * shop's web pages.
     * The flag the callers pass (false) picks nothing there.
     */
    @JvmStatic
    fun navigateToPromotionDetail(context: Context?, promotionId: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) =
        openShopPage(context, "V2/Promotion/Detail/$promotionId")

    @JvmStatic
    fun navigateToPromotionEngineDetail(context: Context?, promotionId: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) =
        openShopPage(context, "V2/PromotionEngine/Detail/$promotionId")

    @JvmStatic
    fun navigateToProductReview(context: Context, salePageId: String) = openShopPage(context, "V2/SalePage/Review/$salePageId")

    @JvmStatic
    fun navigateToGiftDetail(context: Context?, giftId: Int) = openShopPage(context, "V2/Gift/Detail/$giftId")

    private fun openShopPage(context: Context?, path: String) {
        context ?: return
        openWebView(context, "${NyConfigV2.webApiDomain()}$path?shopId=${NyConfigV2.getShopId()}")
    }

    /** The store on a map, found by its name and address. */
    @JvmStatic
    fun openStoreDetail(context: Context, store: LocationListDataList) {
        val query = listOfNotNull(store.name, store.address).joinToString(" ")
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))))
    }

    /** A page of another site, in the plain web page. */
    @JvmStatic
    fun navigateToWebPage(context: Context?, url: String) {
        context ?: return
        openWebView(context, url)
    }

    /** The YouTube video [videoId], in the device's player. */
    @JvmStatic
    fun navigateToYoutubePlayer(context: Context?, videoId: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
    }

    /** A fan-page post on Facebook's site, which shows its comments with it either way. */
    @JvmStatic
    fun navigateToFbPostDetail(context: Context?, post: FBData, @Suppress("UNUSED_PARAMETER") isShowComment: Boolean) {
        navigateToWebPage(context, "https://www.facebook.com/" + post.id)
    }

    /** The member zone, the home bar's Member icon. */
    @JvmStatic
    fun navigateToMemberZone(context: Context?) {
        context ?: return
        NyRouter.build(CustomUIRoutes.routeKey(NavigationAction.NavToMember)).navigate(context)
    }

    private fun memberLevelDescriptionUrl() = "${NyConfigV2.webApiDomain().trimEnd('/')}/V2/VipMember/MemberLevelDescription?shopId=${NyConfigV2.getShopId()}"
}
