/*
 * Route argument classes that write their fields into a Bundle with putRouteArg, each under a
 * fixed string key, and, where fromBundle exists, read them back with getRouteArg under the same
 * keys. The reader casts each value to a nullable type and most fields fall back to a default when
 * missing, so a key renamed on one side only shows up as a default value, not as an error.
 * MainActivityArgs and ProductPageActivityArgs use parameter defaults so callers can leave fields
 * out.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.airport.RouteInterceptor
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.getRouteArg
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** MainActivity's args: a route that MainActivity opens once it is up. */
class MainActivityArgs(val nextRoute: RouteMeta? = null) : RouteDeclareArgs {
    /**
     * The next route may be null and is stored under RouteInterceptor.NEXT_ROUTE rather than a
     * local key, so fromBundle must read that same constant.
     */
    fun toBundle() = Bundle().apply { putRouteArg(RouteMeta::class.java, this, nextRoute, RouteInterceptor.NEXT_ROUTE) }

    companion object {
        /**
         * Gives nextRoute null when the bundle holds none; there is no default route.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            MainActivityArgs(getRouteArg(bundle, RouteMeta::class.java, RouteInterceptor.NEXT_ROUTE) as RouteMeta?)
    }
}

/**
 * Tab choices of the loyalty-point screen, stored in the bundle as the enum itself.
 */
enum class MemberLoyaltyPointTabEnum { PointExchange, PointRecord, PointValid }

class MemberLoyaltyPointArg(val tab: MemberLoyaltyPointTabEnum) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply { putRouteArg(MemberLoyaltyPointTabEnum::class.java, this, tab, "tab") }

    companion object {
        /**
         * A bundle without "tab" opens on PointExchange.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MemberLoyaltyPointArg(
            getRouteArg(bundle, MemberLoyaltyPointTabEnum::class.java, "tab") as MemberLoyaltyPointTabEnum?
                ?: MemberLoyaltyPointTabEnum.PointExchange,
        )
    }
}

/** A hosted page: the route key of the fragment to show and that fragment's arguments. */
class WebActivityArgs(val key: String, val bundle: Bundle) : RouteDeclareArgs {
    /**
     * The fragment's own arguments travel as a nested Bundle under "bundle"; fromBundle turns a
     * missing key into "" and a missing bundle into an empty Bundle.
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(String::class.java, this, key, "key")
        putRouteArg(Bundle::class.java, this, bundle, "bundle")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebActivityArgs(
            getRouteArg(bundle, String::class.java, "key") as String? ?: "",
            getRouteArg(bundle, Bundle::class.java, "bundle") as Bundle? ?: Bundle(),
        )
    }
}

/** ContentFragmentHolderActivity's args: the route key of the fragment it holds and its arguments. */
class ContentRedirectActivityArgs(val key: String, val bundle: Bundle) : RouteDeclareArgs {
    /**
     * Same keys and fallbacks as WebActivityArgs; toContentPage in ContentRedirectUtils is the
     * builder that fills it.
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(String::class.java, this, key, "key")
        putRouteArg(Bundle::class.java, this, bundle, "bundle")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ContentRedirectActivityArgs(
            getRouteArg(bundle, String::class.java, "key") as String? ?: "",
            getRouteArg(bundle, Bundle::class.java, "bundle") as Bundle? ?: Bundle(),
        )
    }
}

/**
 * The chart page's title and URL; fromBundle reads either one back as "" when it is missing.
 */
class ProductSpecChartWebActivityArgs(val title: String, val url: String) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply {
        putRouteArg(String::class.java, this, title, "title")
        putRouteArg(String::class.java, this, url, "url")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ProductSpecChartWebActivityArgs(
            getRouteArg(bundle, String::class.java, "title") as String? ?: "",
            getRouteArg(bundle, String::class.java, "url") as String? ?: "",
        )
    }
}

// Args of routes whose screens lie outside the first commit; no caller gives them any value yet.
class AddOnsDetailWebArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
/**
 * Each of these carries no field: toBundle gives an empty Bundle, and there is no fromBundle.
 */
class AddOnsExtraPurchaseListWebArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class CartExtraPurchaseArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class CartExtraPurchaseListWebArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class QuasaTraActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class LegacyDcWebArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class LineBindingProcessActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class LiveBuyWebActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class MemberCardManagerActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class MemberZoneSettingActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class PaymentInfoArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class ProductReviewWebArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class PromotionGiftCatalogArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class RegistrationCampaignArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class SalePageBundleWebArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class ScanResultActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class ShippingFeeRuleArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class ShoppingCartV2Arg : RouteDeclareArgs { fun toBundle() = Bundle() }
class StandardScanResultActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class StoreStockQueryResultFragmentArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class StoreStockReservationFragmentArg : RouteDeclareArgs { fun toBundle() = Bundle() }
class VerifyPhoneOnlyActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }
class WalletWelcomeActivityArgs : RouteDeclareArgs { fun toBundle() = Bundle() }

/** The product page of a sale page, by id or, for a hidden one, by code. */
class ProductPageActivityArgs(val salePageId: Int = 0, val salePageCode: String? = null) : RouteDeclareArgs {
    /**
     * Both keys are always written, the code even when it is null; fromBundle gives 0 for a
     * missing id and null for a missing code, so a by-code route reads back as id 0 plus its code.
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(Int::class.java, this, salePageId, "salePageId")
        putRouteArg(String::class.java, this, salePageCode, "salePageCode")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ProductPageActivityArgs(
            getRouteArg(bundle, Int::class.java, "salePageId") as Int? ?: 0,
            getRouteArg(bundle, String::class.java, "salePageCode") as String?,
        )
    }
}
