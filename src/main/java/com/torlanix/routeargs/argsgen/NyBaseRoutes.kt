/*
 * Maps screens to router routes: each build function asks the NyRouter singleton for a RouteMeta
 * keyed by a dotted class-name string and, when the screen takes input, attaches a block that
 * fills the RouteInfo through a matching apply function. Activity and web routes turn their typed
 * args into a Bundle with toBundle and hand it to putExtras. Fragment routes instead register a
 * FragmentNavigator callback that sets a container id through a navigateTo function, and the
 * store-stock fragment routes do both. Routes without parameters return the bare built RouteMeta
 * with no extras. The JvmName and JvmMultifileClass annotations merge these top-level functions
 * into one NyBaseRoutes facade class for Java callers, shared with any other file that carries the
 * same annotations.
 */
@file:JvmName("NyBaseRoutes")
@file:JvmMultifileClass

package com.torlanix.routeargs.argsgen

import com.torlanix.base.router.args.AddOnsDetailWebArgs
import com.torlanix.base.router.args.AddOnsExtraPurchaseListWebArgs
import com.torlanix.base.router.args.CartExtraPurchaseArg
import com.torlanix.base.router.args.CartExtraPurchaseListWebArgs
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import com.torlanix.base.router.args.QuasaTraActivityArgs
import com.torlanix.base.router.args.LegacyDcWebArgs
import com.torlanix.base.router.args.LineBindingProcessActivityArgs
import com.torlanix.base.router.args.LiveBuyWebActivityArgs
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.base.router.args.MemberCardManagerActivityArgs
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberZoneSettingActivityArgs
import com.torlanix.base.router.args.PaymentInfoArg
import com.torlanix.base.router.args.ProductPageActivityArgs
import com.torlanix.base.router.args.ProductReviewWebArgs
import com.torlanix.base.router.args.ProductSpecChartWebActivityArgs
import com.torlanix.base.router.args.PromotionGiftCatalogArg
import com.torlanix.base.router.args.RegistrationCampaignArg
import com.torlanix.base.router.args.SalePageBundleWebArgs
import com.torlanix.base.router.args.ScanResultActivityArgs
import com.torlanix.base.router.args.ShippingFeeRuleArg
import com.torlanix.base.router.args.ShoppingCartV2Arg
import com.torlanix.base.router.args.StandardScanResultActivityArgs
import com.torlanix.base.router.args.StoreStockQueryResultFragmentArg
import com.torlanix.base.router.args.StoreStockReservationFragmentArg
import com.torlanix.base.router.args.VerifyPhoneOnlyActivityArgs
import com.torlanix.base.router.args.WalletWelcomeActivityArgs
import com.torlanix.base.router.args.WebActivityArgs
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteInfo
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.navigator.FragmentNavigator
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

/**
 * Shape shared by every args-taking builder: the NyRouteDestinations receiver is never read and
 * only scopes the call as NyRouteDestinations.buildX(...). The block given to withRouteInfo runs
 * with the RouteInfo as this, which is why the apply call passes this as its destination.
 */
public fun NyRouteDestinations.buildProductSpecChartWebActivity(args: ProductSpecChartWebActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ProductSpecChartWebActivity")
    .withRouteInfo { applyProductSpecChartWebActivity(args, this) }

/**
 * The key ends in Activity but the extras come from applyPromotionGiftCatalog, so this builder,
 * its key and its apply function do not share one name and must be matched by reading the body.
 */
public fun NyRouteDestinations.buildPromotionGiftCatalogActivity(args: PromotionGiftCatalogArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.PromotionGiftCatalogActivity")
    .withRouteInfo { applyPromotionGiftCatalog(args, this) }

/**
 * Extras come from applyRegistrationCampaign, whose parameter is named arg; it adds the bundle
 * exactly as the args-named apply functions do.
 */
public fun NyRouteDestinations.buildRegistrationCampaignActivity(args: RegistrationCampaignArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.RegistrationCampaignActivity")
    .withRouteInfo { applyRegistrationCampaign(args, this) }

public fun NyRouteDestinations.buildSalePageBundleWeb(args: SalePageBundleWebArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.SalePageBundleWeb")
    .withRouteInfo { applySalePageBundleWeb(args, this) }

/**
 * ScanResultActivity and StandardScanResultActivity below are separate keys with separate args
 * types and apply functions, so changing the extras of one does not affect the other.
 */
public fun NyRouteDestinations.buildScanResultActivity(args: ScanResultActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ScanResultActivity")
    .withRouteInfo { applyScanResultActivity(args, this) }

/**
 * The key has no Activity, Fragment or Web suffix; nothing in this code ties the string to a
 * class, so the string alone decides which destination the router looks up.
 */
public fun NyRouteDestinations.buildShippingFeeRule(args: ShippingFeeRuleArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ShippingFeeRule")
    .withRouteInfo { applyShippingFeeRule(args, this) }

/**
 * Extras come from applyShoppingCartV2, which is defined further down; top-level order does not
 * matter in Kotlin, so this call resolves regardless of where the apply function sits.
 */
public fun NyRouteDestinations.buildShoppingCartV2(args: ShoppingCartV2Arg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ShoppingCartV2")
    .withRouteInfo { applyShoppingCartV2(args, this) }

public fun NyRouteDestinations.buildStandardScanResultActivity(args: StandardScanResultActivityArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.StandardScanResultActivity")
        .withRouteInfo { applyStandardScanResultActivity(args, this) }

/**
 * Parameters arrive as (contentId, args), but applyStoreStockQueryResultFragment takes (args,
 * contentId, destination). Example: contentId = 42 leads to
 * applyStoreStockQueryResultFragment(args, 42, routeInfo), which registers a navigator callback
 * that sets content id 42 and then adds the bundle from args.toBundle() as extras.
 */
public fun NyRouteDestinations.buildStoreStockQueryResultFragment(
    contentId: Int,
    args: StoreStockQueryResultFragmentArg,
): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.StoreStockQueryResultFragment")
    .withRouteInfo { applyStoreStockQueryResultFragment(args, contentId, this) }

/**
 * Called from the FragmentNavigator callback that applyStoreStockQueryResultFragment registers.
 * contentId is passed through unchecked, so zero or negative values reach setContentId as given.
 */
public fun navigateToStoreStockQueryResult(contentId: Int, navigator: FragmentNavigator): Unit {
    navigator.setContentId(contentId)
  }

/**
 * No args and no withRouteInfo block, so the returned RouteMeta carries no extras and no fragment
 * navigator callback; only the key identifies the destination.
 */
public fun NyRouteDestinations.buildStoreStockReservationCartWeb(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.StoreStockReservationCartWeb")

/**
 * Same shape as the query-result fragment builder: contentId selects the container and args become
 * extras, both handled inside applyStoreStockReservationFragment.
 */
public fun NyRouteDestinations.buildStoreStockReservationFragment(contentId: Int,
    args: StoreStockReservationFragmentArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.StoreStockReservationFragment")
    .withRouteInfo { applyStoreStockReservationFragment(args, contentId, this) }

/**
 * Has the same body as the other navigateTo functions; it only sets the container id on the
 * navigator that RouteInfo supplies.
 */
public fun navigateToStoreStockReservation(contentId: Int, navigator: FragmentNavigator): Unit {
    navigator.setContentId(contentId)
  }

/**
 * Parameterless like the reservation cart web route, so callers pass nothing and the destination
 * receives no extras from here.
 */
public fun NyRouteDestinations.buildStoreStockReservationOrderWeb(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.StoreStockReservationOrderWeb")

/**
 * The multi-line layout only wraps a long signature; the chain is the same build then
 * withRouteInfo used by the single-line builders.
 */
public fun NyRouteDestinations.buildVerifyPhoneOnlyActivity(args: VerifyPhoneOnlyActivityArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.VerifyPhoneOnlyActivity")
        .withRouteInfo { applyVerifyPhoneOnlyActivity(args, this) }

/**
 * Extras come from applyWalletWelcomeActivity, which adds the bundle from args.toBundle() without
 * changing it.
 */
public fun NyRouteDestinations.buildWalletWelcomeActivity(args: WalletWelcomeActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.WalletWelcomeActivity")
    .withRouteInfo { applyWalletWelcomeActivity(args, this) }

/**
 * This route key lives under com.torlanix.web rather than the args package most builders here use.
 * Its extras come from applyWebActivity, whose name does not follow the builder's. The key is a
 * plain string, so a typo here still compiles.
 */
public fun NyRouteDestinations.buildWebViewContentActivity(args: WebActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.web.WebViewContentActivity")
    .withRouteInfo { applyWebActivity(args, this) }

/**
 * Called by buildPaymentInfo further down. Being public, it can also fill any RouteInfo directly,
 * without going through a builder.
 */
public fun applyPaymentInfo(arg: PaymentInfoArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

/**
 * Parameterless, so the returned RouteMeta carries only the key.
 */
public fun NyRouteDestinations.buildAccountBindingActivity(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.AccountBindingActivity")

public fun NyRouteDestinations.buildAddOnsDetailWeb(args: AddOnsDetailWebArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.AddOnsDetailWeb")
    .withRouteInfo { applyAddOnsDetailWeb(args, this) }

/**
 * The key and the args type share the AddOnsExtraPurchaseListWeb name, and the apply function
 * follows it, so this route can be traced by that one name.
 */
public fun NyRouteDestinations.buildAddOnsExtraPurchaseListWeb(args: AddOnsExtraPurchaseListWebArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.AddOnsExtraPurchaseListWeb")
        .withRouteInfo { applyAddOnsExtraPurchaseListWeb(args, this) }

/**
 * Parameterless, so no bundle is attached and the scanner destination gets only its key.
 */
public fun NyRouteDestinations.buildBarcodeScannerActivity(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.BarcodeScannerActivity")

/**
 * The key sits in the brands subpackage, matching the package of BrandSalePageArg, unlike most
 * keys here, which sit directly under the args package.
 */
public fun NyRouteDestinations.buildBrandSalePageActivity(args: BrandSalePageArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.brands.BrandSalePageActivity")
    .withRouteInfo { applyBrandSalePage(args, this) }

/**
 * Extras come from applyCartExtraPurchase, which takes an Arg-suffixed type; this route is
 * separate from buildCartExtraPurchaseListWeb below, whose key and args type differ.
 */
public fun NyRouteDestinations.buildCartExtraPurchaseActivity(args: CartExtraPurchaseArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.CartExtraPurchaseActivity")
    .withRouteInfo { applyCartExtraPurchase(args, this) }

public fun NyRouteDestinations.buildCartExtraPurchaseListWeb(args: CartExtraPurchaseListWebArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.CartExtraPurchaseListWeb")
        .withRouteInfo { applyCartExtraPurchaseListWeb(args, this) }

/**
 * The key is com.torlanix.ContentFragmentHolderActivity, outside the args package, while the
 * extras come from ContentRedirectActivityArgs through applyContentRedirectActivity, so the
 * builder name, key and args type all differ.
 */
public fun NyRouteDestinations.buildContentFragmentHolderActivity(args: ContentRedirectActivityArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.ContentFragmentHolderActivity")
        .withRouteInfo { applyContentRedirectActivity(args, this) }

/**
 * Used by buildAddOnsExtraPurchaseListWeb; it only adds the bundle, so any fields the args type
 * leaves out of toBundle never reach the destination.
 */
public fun applyAddOnsExtraPurchaseListWeb(args: AddOnsExtraPurchaseListWebArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Keys for coupon screens sit in the coupon subpackage, matching the package of their args types.
 */
public fun NyRouteDestinations.buildCouponDetailActivity(args: CouponDetailActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.coupon.CouponDetailActivity")
    .withRouteInfo { applyCouponDetailActivity(args, this) }

/**
 * Used by buildCouponMainActivityV2 just below; it adds the bundle from arg.toBundle() as extras.
 */
public fun applyCouponMainActivityV2(arg: CouponMainActivityV2Arg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

public fun NyRouteDestinations.buildCouponMainActivityV2(args: CouponMainActivityV2Arg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.coupon.CouponMainActivityV2")
    .withRouteInfo { applyCouponMainActivityV2(args, this) }

/**
 * Used by buildShoppingCartV2 near the top of the file; it adds the bundle from arg.toBundle() as
 * extras.
 */
public fun applyShoppingCartV2(arg: ShoppingCartV2Arg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

public fun NyRouteDestinations.buildCouponProductActivity(args: CouponProductActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.coupon.CouponProductActivity")
    .withRouteInfo { applyCouponProductActivity(args, this) }

/**
 * Used only by buildContentFragmentHolderActivity, whose key does not share this function's name.
 */
public fun applyContentRedirectActivity(args: ContentRedirectActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun NyRouteDestinations.buildCouponStoreChooseActivity(args: CouponStoreChooseActivityArg): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.coupon.CouponStoreChooseActivity")
        .withRouteInfo { applyCouponStoreChooseActivity(args, this) }

/**
 * Used by buildMainActivity; it adds the bundle from args.toBundle() as extras.
 */
public fun applyMainActivity(args: MainActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Extras come from applyQuasaTraActivity, defined near the end of the file.
 */
public fun NyRouteDestinations.buildQuasaTraActivity(args: QuasaTraActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.QuasaTraActivity")
    .withRouteInfo { applyQuasaTraActivity(args, this) }

public fun applyCartExtraPurchase(arg: CartExtraPurchaseArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

/**
 * A fragment route with no args bundle: its only input is contentId, carried by the navigator
 * callback that applyForgetMemberCard registers.
 */
public fun NyRouteDestinations.buildForgetMemberCardFragment(contentId: Int): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ForgetMemberCardFragment")
    .withRouteInfo { applyForgetMemberCard(contentId, this) }

/**
 * Used by buildForgetMemberCardVerifyCodeFragment below. It registers a callback instead of
 * setting the id directly, so the id is applied whenever RouteInfo hands a FragmentNavigator to
 * that block.
 */
public fun applyForgetMemberCardVerifyCode(contentId: Int, destination: RouteInfo): Unit {
    destination.withFragmentNavigator { navigateToForgetMemberCardVerifyCode(contentId, it) }
  }

/**
 * Has the same body as navigateToForgetMemberCardVerifyCode; the two differ only in which apply
 * function calls them.
 */
public fun navigateToForgetMemberCard(contentId: Int, navigator: FragmentNavigator): Unit {
    navigator.setContentId(contentId)
  }

/**
 * Adds no extras, so the destination receives contentId only through the navigator and no bundle.
 */
public fun applyForgetMemberCard(contentId: Int, destination: RouteInfo): Unit {
    destination.withFragmentNavigator { navigateToForgetMemberCard(contentId, it) }
  }

/**
 * Like buildForgetMemberCardFragment, it takes only contentId and attaches no bundle.
 */
public fun NyRouteDestinations.buildForgetMemberCardVerifyCodeFragment(contentId: Int): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ForgetMemberCardVerifyCodeFragment")
    .withRouteInfo { applyForgetMemberCardVerifyCode(contentId, this) }

public fun navigateToForgetMemberCardVerifyCode(contentId: Int, navigator: FragmentNavigator): Unit {
    navigator.setContentId(contentId)
  }

public fun applyRegistrationCampaign(arg: RegistrationCampaignArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

/**
 * Fragment route whose only input is contentId; applyForgottenMemberCardBind, defined further
 * down, registers the navigator callback.
 */
public fun NyRouteDestinations.buildForgottenMemberCardBindFragment(contentId: Int): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ForgottenMemberCardBindFragment")
    .withRouteInfo { applyForgottenMemberCardBind(contentId, this) }

/**
 * Used by buildLegacyDcWeb; it adds the bundle from args.toBundle() as extras.
 */
public fun applyLegacyDcWeb(args: LegacyDcWebArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun navigateToForgottenMemberCardBind(contentId: Int, navigator: FragmentNavigator): Unit {
    navigator.setContentId(contentId)
  }

/**
 * Parameterless, so the destination receives no extras from this builder.
 */
public fun NyRouteDestinations.buildHamiPointBindingWeb(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.HamiPointBindingWeb")

public fun applyMemberCardManagerActivity(args: MemberCardManagerActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun NyRouteDestinations.buildHotSaleRankingActivity(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.HotSaleRankingActivity")

/**
 * Registers the navigator callback first, then adds extras; both go onto the same RouteInfo, so
 * the route carries the container id and the args bundle together.
 */
public fun applyStoreStockQueryResultFragment(
  arg: StoreStockQueryResultFragmentArg,
  contentId: Int,
  destination: RouteInfo,
): Unit {
    destination.withFragmentNavigator { navigateToStoreStockQueryResult(contentId, it) }
    // args is non-null by its type, so toBundle always runs and extras are always added, whatever
    // contentId is.
    destination.putExtras(arg.toBundle())
  }

public fun NyRouteDestinations.buildLegacyDcWeb(args: LegacyDcWebArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.LegacyDcWeb")
    .withRouteInfo { applyLegacyDcWeb(args, this) }

public fun applyLiveBuyWebActivity(args: LiveBuyWebActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Extras come from applyLineBindingProcessActivity, defined further down.
 */
public fun NyRouteDestinations.buildLineBindingProcessActivity(args: LineBindingProcessActivityArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.LineBindingProcessActivity")
        .withRouteInfo { applyLineBindingProcessActivity(args, this) }

public fun applyMemberLoyaltyPoint(arg: MemberLoyaltyPointArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

/**
 * Extras come from applyLiveBuyWebActivity, defined just above.
 */
public fun NyRouteDestinations.buildLiveBuyWebActivity(args: LiveBuyWebActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.LiveBuyWebActivity")
    .withRouteInfo { applyLiveBuyWebActivity(args, this) }

public fun applyProductPageActivity(args: ProductPageActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Extras come from applyMainActivity; the key sits under the args package like most of the others.
 */
public fun NyRouteDestinations.buildMainActivity(args: MainActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.MainActivity")
    .withRouteInfo { applyMainActivity(args, this) }

/**
 * Called here only by buildWebViewContentActivity.
 */
public fun applyWebActivity(args: WebActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * The builder and its apply function keep the Fragment suffix, but the navigator helper drops it
 * as navigateToMemberBindCard; the route takes only contentId and no bundle.
 */
public fun NyRouteDestinations.buildMemberBindCardFragment(contentId: Int): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.MemberBindCardFragment")
    .withRouteInfo { applyMemberBindCardFragment(contentId, this) }

public fun applyScanResultActivity(args: ScanResultActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Called from the callback that applyMemberBindCardFragment registers; it sets the container id
 * and does nothing else.
 */
public fun navigateToMemberBindCard(contentId: Int, navigator: FragmentNavigator): Unit {
    navigator.setContentId(contentId)
  }

/**
 * Mirrors applyStoreStockQueryResultFragment: navigator callback first, then extras from
 * arg.toBundle(), with contentId taken as an Int and passed through unchecked.
 */
public fun applyStoreStockReservationFragment(
  arg: StoreStockReservationFragmentArg,
  contentId: Int,
  destination: RouteInfo,
): Unit {
    destination.withFragmentNavigator { navigateToStoreStockReservation(contentId, it) }
    destination.putExtras(arg.toBundle())
  }

/**
 * Extras come from applyMemberCardManagerActivity, defined further up.
 */
public fun NyRouteDestinations.buildMemberCardManagerActivity(args: MemberCardManagerActivityArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.MemberCardManagerActivity")
        .withRouteInfo { applyMemberCardManagerActivity(args, this) }

public fun applyMemberZoneSettingActivity(args: MemberZoneSettingActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * The key has no screen-type suffix; extras come from applyMemberLoyaltyPoint.
 */
public fun NyRouteDestinations.buildMemberLoyaltyPoint(args: MemberLoyaltyPointArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.MemberLoyaltyPoint")
    .withRouteInfo { applyMemberLoyaltyPoint(args, this) }

/**
 * Adds no extras; the container id is the only data this route carries.
 */
public fun applyForgottenMemberCardBind(contentId: Int, destination: RouteInfo): Unit {
    destination.withFragmentNavigator { navigateToForgottenMemberCardBind(contentId, it) }
  }

/**
 * Extras come from applyMemberZoneSettingActivity, defined just above.
 */
public fun NyRouteDestinations.buildMemberZoneSettingActivity(args: MemberZoneSettingActivityArgs): RouteMeta =
    NyRouter.instance
        .build("com.torlanix.base.router.args.MemberZoneSettingActivity")
        .withRouteInfo { applyMemberZoneSettingActivity(args, this) }

public fun applyShippingFeeRule(arg: ShippingFeeRuleArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

/**
 * Parameterless, so the returned RouteMeta carries only the key.
 */
public fun NyRouteDestinations.buildNavigationPageActivity(): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.NavigationPageActivity")

public fun applyStandardScanResultActivity(args: StandardScanResultActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Extras come from applyPaymentInfo, defined near the top of the file.
 */
public fun NyRouteDestinations.buildPaymentInfo(args: PaymentInfoArg): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.PaymentInfo")
    .withRouteInfo { applyPaymentInfo(args, this) }

public fun applySalePageBundleWeb(args: SalePageBundleWebArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Extras come from applyProductPageActivity, defined further up.
 */
public fun NyRouteDestinations.buildProductPageActivity(args: ProductPageActivityArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ProductPageActivity")
    .withRouteInfo { applyProductPageActivity(args, this) }

public fun applyLineBindingProcessActivity(args: LineBindingProcessActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Extras come from applyProductReviewWeb, defined near the end of the file.
 */
public fun NyRouteDestinations.buildProductReviewWeb(args: ProductReviewWebArgs): RouteMeta = NyRouter.instance
    .build("com.torlanix.base.router.args.ProductReviewWeb")
    .withRouteInfo { applyProductReviewWeb(args, this) }

public fun applyAddOnsDetailWeb(args: AddOnsDetailWebArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun applyBrandSalePage(arg: BrandSalePageArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

/**
 * Used by buildMemberBindCardFragment; it registers only the navigator callback and adds no
 * bundle.
 */
public fun applyMemberBindCardFragment(contentId: Int, destination: RouteInfo): Unit {
    destination.withFragmentNavigator { navigateToMemberBindCard(contentId, it) }
  }

/**
 * Used by buildCouponProductActivity; it adds the bundle from args.toBundle() as extras.
 */
public fun applyCouponProductActivity(args: CouponProductActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun applyWalletWelcomeActivity(args: WalletWelcomeActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Used by buildCouponStoreChooseActivity; it adds the bundle from arg.toBundle() as extras.
 */
public fun applyCouponStoreChooseActivity(arg: CouponStoreChooseActivityArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

public fun applyCartExtraPurchaseListWeb(args: CartExtraPurchaseListWebArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun applyProductReviewWeb(args: ProductReviewWebArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

public fun applyVerifyPhoneOnlyActivity(args: VerifyPhoneOnlyActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Used by buildPromotionGiftCatalogActivity, whose name keeps the Activity suffix that this
 * function drops.
 */
public fun applyPromotionGiftCatalog(arg: PromotionGiftCatalogArg, destination: RouteInfo): Unit {
    destination.putExtras(arg.toBundle())
  }

public fun applyQuasaTraActivity(args: QuasaTraActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Used by buildProductSpecChartWebActivity at the top of the file.
 */
public fun applyProductSpecChartWebActivity(args: ProductSpecChartWebActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }

/**
 * Used by buildCouponDetailActivity; like the other activity apply functions, it only adds the
 * bundle and sets no navigator.
 */
public fun applyCouponDetailActivity(args: CouponDetailActivityArgs, destination: RouteInfo): Unit {
    destination.putExtras(args.toBundle())
  }
