/*
 * Fans each analytics event out to a set of trackers (Firebase, Smartlook, TorlaNixTrackV2,
 * Facebook app events, Appier, Emarsys, Insider, an Adobe helper) and to NyCrashlytics. The calls
 * must come in order: init(dataProvider) creates the one shared instance, getInstance() hands it
 * out, and initTrackers(context) then creates the trackers. After that each public method passes
 * its arguments to every tracker that exists, through ?. calls, often with a different subset or
 * order of fields for each tracker. The one piece of mutable state is lastPageType, which
 * trackPage, trackPageWithStaff and trackViewItem write and which later page and item events read
 * as their referrer. Currency and string resources come from dataProvider on each call.
 */
package com.torlanix.analytics

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.core.analytics.crashlytics.NyCrashlytics
import com.torlanix.core.analytics.data.AnalyticsDataProvider
import com.torlanix.core.analytics.data.FirebaseAnalyticsDataProvider
import com.torlanix.core.analytics.data.SmartLookDataProvider
import com.torlanix.core.analytics.facebook.FBAppEventUtils
import com.torlanix.core.analytics.firebase.FirebaseAnalyticsUtils
import com.torlanix.core.analytics.model.TrackingSearchPanelTagItem
import com.torlanix.core.analytics.model.TrackingViewItemListItem
import com.torlanix.core.analytics.torlanix.track.TorlaNixTrackV2
import com.torlanix.core.analytics.promopopup.PromoPopupEventForwarder
import com.torlanix.core.analytics.smartlook.SmartlookUtils
import com.torlanix.core.common.utm.UTMExtractor
import com.torlanix.core.device.advertising.AdvertisingIdProvider
import com.torlanix.core.global.config.id.IdManager
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.model.category.OrderByEnum
import com.torlanix.core.model.category.SearchOrderByEnum
import com.torlanix.core.model.sdkinfo.TrackingTemplate
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductTrackingInfo
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductWrapper
import com.torlanix.core.model.web.jsievent.track.data.BeginCheckOutEvent
import com.torlanix.core.model.web.jsievent.track.data.CancelOrderEventData
import com.torlanix.core.model.web.jsievent.track.data.CheckoutProgressEvent
import com.torlanix.core.model.web.jsievent.track.data.EcommercePurchaseEvent
import com.torlanix.core.model.web.jsievent.track.data.LeadInfo
import com.torlanix.core.model.web.jsievent.track.data.RefundEventData
import com.torlanix.core.model.web.jsievent.track.data.SimpleTrackingSalePage
import com.torlanix.core.model.web.jsievent.track.data.TrackingReservationSalePage
import com.torlanix.core.thirdparty.AdobeService
import com.torlanix.core.thirdparty.AppierService
import com.torlanix.core.thirdparty.emarsys.EmarsysService
import com.torlanix.core.thirdparty.insider.InsiderService
import com.torlanix.core.thirdparty.smartlook.SmartlookService
import com.torlanix.module.base.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import obfuscated.crypto.ErrorReporter

/**
 * Main entrance for analytics tracking data.
 */
class AnalyticsManager private constructor(private val dataProvider: AnalyticsDataProvider) {

    /**
     * Created on every initTrackers call. Its enabled flag and current activity are delegated to
     * dataProvider, and its user id is read from MemberStorage.
     */
    private var firebaseUtils: FirebaseAnalyticsUtils? = null
    /**
     * Null unless SmartlookService reported enabled during the last initTrackers call. Every
     * Smartlook call in this class is then skipped.
     */
    private var smartlookUtils: SmartlookUtils? = null
    /**
     * The tracker that receives the widest set of fields: event ids, staff data, cbd maps,
     * promo-popup items and recommendation lists. Several methods send only to it.
     */
    private var torlaNixTrack: TorlaNixTrackV2? = null
    /**
     * Set only when AppierService is enabled at initTrackers time. The profile setters below
     * (gender, birthday, phone, e-mail, member attributes) write to Appier alone.
     */
    private var appierUtils: AppierEventUtils? = null
    /**
     * Set only when EmarsysService is enabled at initTrackers time. It receives language,
     * currency, search, cart and purchase data, plus session clear and reset calls.
     */
    private var emarsysUtils: EmarsysEventUtils? = null
    /**
     * Set only when InsiderService is enabled at initTrackers time. flushInsiderEvents,
     * startInsiderSession, clearInsiderData and clearTrackingSession act on it.
     */
    private var insiderUtils: InsiderEventUtils? = null
    /**
     * Stays null unless Adobe is enabled and its tracking template matches the single branch in
     * initTrackers that creates it.
     */
    private var adobeMujiUtils: AdobeMujiEventUtils? = null

    /**
     * Created unconditionally in initTrackers. Most of its log calls take a Context that the
     * caller passes in, which may be null.
     */
    private var fbAppEventUtils: FBAppEventUtils? = null

    /**
     * Type of the last non-dialog page, or viewType of the last viewed item. It is used as the
     * referrer when no explicit from is given. Example: after trackPage("home", …, isDialog =
     * false) and then trackViewItem(…, viewType = "product", …), the next trackPage without from
     * reports referrer "product". It starts as null, and trackWebView reads it but never changes
     * it.
     */
    private var lastPageType: String? = null

    /**
     * Firebase, Facebook and TorlaNixTrackV2 are always created here. The other trackers exist only
     * when their service reports enabled. A tracker left null turns every ?. call in this class
     * into a no-op for it. Before this method runs, all tracking calls are silently dropped.
     * Calling it again replaces every tracker that gets created.
     */
    fun initTrackers(context: Context) {
        // Facebook is not gated by any service check, so its methods work on every install once
        // initTrackers has run.
        fbAppEventUtils = FBAppEventUtils(context)

        // The provider is an anonymous object that answers each query when asked rather than
        // copying values at init. A change in dataProvider's enabled state or in the stored member
        // id is therefore seen without rebuilding the tracker.
        firebaseUtils =
            FirebaseAnalyticsUtils(context, object : FirebaseAnalyticsDataProvider {
                override fun isEnabled(): Boolean {
                    return dataProvider.isEnabled()
                }

                // MemberStorage is read on every call, so this id can differ from whatever
                // setUserId last pushed to Appier, Insider and Adobe.
                override fun getUserId(): String {
                    return MemberStorage.getMemberId()
                }

                override fun getCurrentActivity(): Activity {
                    return dataProvider.getCurrentActivity()
                }
            })

        // The service flag is checked only here. If Smartlook becomes enabled later, nothing
        // changes until initTrackers runs again.
        if (SmartlookService.isEnabled()) {
            smartlookUtils = SmartlookUtils(object : SmartLookDataProvider {
                override fun isEnabled(): Boolean {
                    return dataProvider.isEnabled()
                }

                // The shop id may be null, and that null goes straight to SmartlookUtils.
                override fun getShopId(): Int? {
                    return dataProvider.getShopId()
                }
            })
        }

        // Only the application context is handed over, so the tracker does not keep a reference to
        // whatever Context the caller passed. requireNonNull throws if applicationContext is null.
        torlaNixTrack = TorlaNixTrackV2(
            Objects.requireNonNull(context.applicationContext),
            AdvertisingIdProvider.getInstance(),
            object : PromoPopupEventForwarder {
                // Each forwarded call goes through runSafely, so an exception from the tracking
                // module never propagates back into TorlaNixTrackV2.
                override fun trackViewItems(productIds: List<String>) {
                    runSafely { ModuleProvider.getTrackingModule().trackViewItems(productIds) }
                }

                override fun trackAddToCart(productId: String) {
                    runSafely { ModuleProvider.getTrackingModule().trackAddToCart(productId) }
                }

                override fun trackViewItem(productId: String) {
                    runSafely { ModuleProvider.getTrackingModule().trackViewItem(productId) }
                }

                override fun trackPageView(pageType: String, itemIds: List<String>) {
                    runSafely { ModuleProvider.getTrackingModule().trackPageView(pageType, itemIds) }
                }
            }
        )
        // The !! cannot fail, because torlaNixTrack was assigned just above.
        ReelsAnalyticsManager.getInstance().setTracker(torlaNixTrack!!)

        // Like Smartlook, Appier, Emarsys and Insider are checked once per initTrackers call. When
        // a service is disabled its field keeps the value from the previous call, or null on the
        // first call.
        if (AppierService.isEnabled()) {
            appierUtils = AppierEventUtils()
        }

        if (EmarsysService.isEnabled()) {
            emarsysUtils = EmarsysEventUtils()
        }

        if (InsiderService.isEnabled()) {
            insiderUtils = InsiderEventUtils()
        }

        if (AdobeService.isEnabled()) {
            // Any template other than the one matched here leaves adobeMujiUtils unset, so every
            // Adobe call in this class does nothing.
            when (AdobeService.getTrackingTemplate()) {
                TrackingTemplate.MUJI -> {
                    adobeMujiUtils = AdobeMujiEventUtils(
                        Objects.requireNonNull(context.applicationContext)
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Read from dataProvider each time and never cached, so a currency change applies to the next
     * event.
     */
    fun getCurrencyCode() = dataProvider.getCurrencyCode()

    /**
     * Only Appier, Insider and Adobe receive the id here. Firebase takes its user id from
     * MemberStorage through the provider built in initTrackers.
     */
    fun setUserId(id: String) {
        appierUtils?.setUserId(id)
        insiderUtils?.setUserId(id)
        adobeMujiUtils?.setUserId(id)
    }

    fun setGender(gender: Long) {
        // Maps the numeric code to an Appier label. 1 gives "male", 2 gives "female", and anything
        // else, such as 0 or 3, gives "other".
        val genderValue: String = when (gender) {
            1L -> "male"
            2L -> "female"
            else -> "other"
        }
        appierUtils?.setAttribute("gender", genderValue)
    }

    /**
     * Goes to Facebook and NyCrashlytics only. The Crashlytics line does not depend on
     * initTrackers and runs even when no tracker exists.
     */
    fun trackAddToCart(context: Context?, price: Double, cid: Int, pid: Int, title: String, quantity: Int, eventId: String) {
        fbAppEventUtils?.logAddToCart(context, price, cid, pid, title, dataProvider.getCurrencyCode(), quantity, eventId)
        NyCrashlytics.getInstance().logAddToCart(pid, title)
    }

    fun logCrashlyticsAddToCart(price: Double, pid: Int, title: String?, qty: Int) {
        // A null title is logged as an empty string.
        NyCrashlytics.getInstance().logAddToCart(pid, title ?: "")
    }

    /**
     * When totalQty is null, Appier receives null but TorlaNixTrackV2 receives 0.
     */
    fun trackCheckoutTotal(totalPayment: Double, totalQty: Int?) {
        appierUtils?.trackCheckoutTotal(totalPayment, totalQty)
        torlaNixTrack?.trackCheckoutTotal(totalPayment, totalQty ?: 0)
    }

    /**
     * Only Firebase, Smartlook and TorlaNixTrackV2 receive the app-open event.
     * trackNotificationOpen delegates here.
     */
    fun trackAppOpen(openType: String?, isNotificationAllowed: Boolean) {
        firebaseUtils?.trackAppOpen(openType, isNotificationAllowed)
        smartlookUtils?.trackAppOpen(openType, isNotificationAllowed)
        torlaNixTrack?.trackAppOpen(openType, isNotificationAllowed)
    }

    fun trackFbEvent(context: Context?, eventId: String) {
        fbAppEventUtils?.logEvent(context, eventId)
    }

    fun trackFbCustomEvent(context: Context?, eventId: String) {
        fbAppEventUtils?.logCustomEvent(context, eventId)
    }

    /**
     * The first five arguments are positional and the rest are named. viewTitle and viewDetail are
     * left out, so each tracker's own defaults for those parameters apply.
     */
    fun trackItemListSelect(itemListId: String?, contentType: String?, itemId: String?, itemName: String?, viewType: String?, viewId: String?, contentLink: String?, contentSource: String?) {
        firebaseUtils?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            contentLink = contentLink,
            contentSource = contentSource,
            itemListId = itemListId
        )

        smartlookUtils?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            contentLink = contentLink,
            contentSource = contentSource,
            itemListId = itemListId
        )

        torlaNixTrack?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            contentLink = contentLink,
            contentSource = contentSource,
            itemListId = itemListId
        )
    }

    fun logCrashlyticsAction(category: String?, action: String?) {
        NyCrashlytics.getInstance().logAction(category, action)
    }

    fun setEmail(email: String) {
        appierUtils?.setEmail(email)
    }

    /**
     * Same fan-out as trackItemListSelect, but all ten fields are passed by position, so the order
     * must match each tracker's parameter list. viewDetail defaults to null here.
     */
    fun trackContentInteraction(
            contentType: String?,
            itemId: String?,
            itemName: String?,
            viewType: String?,
            viewId: String?,
            viewTitle: String?,
            viewDetail: String? = null,
            contentLink: String?,
            contentSource: String?,
            itemListId: String?
    ) {
        firebaseUtils?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            viewTitle,
            viewDetail,
            contentLink,
            contentSource,
            itemListId)

        smartlookUtils?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            viewTitle,
            viewDetail,
            contentLink,
            contentSource,
            itemListId)

        torlaNixTrack?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            viewTitle,
            viewDetail,
            contentLink,
            contentSource,
            itemListId)
    }

    fun trackProductImpression(
            itemId: String?,
            itemName: String?,
            price: Double?,
            viewType: String?,
            categoryName: String?,
            imageUrl: String?,
            eventId: String,
            skuId: String? = null,
            skuOuterId: String? = null,
            contentSource: String? = null,
            itemListId: String? = null
    ) {
        // Firebase and TorlaNixTrackV2 receive the sku id and outer id, and Smartlook does not.
        // All three get the currency from dataProvider at call time.
        firebaseUtils?.trackProductImpression(
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            viewType,
            skuId, skuOuterId)

        smartlookUtils?.trackProductImpression(
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            viewType)

        // Only TorlaNixTrackV2 receives the event id, content source and list id. Each other tracker
        // gets only the subset of fields it accepts.
        torlaNixTrack?.trackProductImpression(
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            viewType,
            eventId,
            contentSource,
            itemListId,
            skuId,
            skuOuterId)

        // Appier takes the name before the id, the reverse of the trackers above, and it is the
        // only one here that also gets the category name and image URL.
        appierUtils?.trackProductImpression(
            itemName,
            itemId,
            price,
            categoryName,
            imageUrl)

        // Insider receives only the item name and Adobe only the item id, both possibly null.
        insiderUtils?.trackProductImpression(
            itemName)

        adobeMujiUtils?.trackProductImpression(
            itemId)
    }

    fun flushInsiderEvents() {
        insiderUtils?.flush()
    }

    fun flushFbEvents() {
        fbAppEventUtils?.flush()
    }

    /**
     * Wraps each element's string form in double quotes and separates them with commas. Example:
     * [12, 0, 34] becomes ["12","0","34"], an empty list becomes [], and a null element is written
     * as "null".
     */
    fun toJsonArray(list: List<*>): String {
        val sb = StringBuilder("[")
        for (i in list.indices) {
            sb.append("\"").append(list[i]).append("\"")
            if (i < list.size - 1) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Everything here happens only when Appier exists. Null arguments skip their own setter, but
     * joined_at is still reset to today and sendProfile is always called last, after all
     * attributes are set.
     */
    fun updateUserProfile(userId: String? = null, phone: String? = null, email: String? = null) {
        appierUtils?.let {
            userId?.let { id ->
                it.setUserId(id)
            }
            phone?.let { cellPhone ->
                it.setPhone(cellPhone)
            }
            email?.let { emailAddress ->
                it.setEmail(emailAddress)
            }

            // Inside this let block appierUtils is the same non-null tracker. If formatDate
            // returns null, the attribute is set to an empty string.
            it.setAttribute("joined_at", appierUtils?.formatDate(Date()) ?: "")
            it.sendProfile()
        }
    }

    /**
     * Always a non-dialog view, so it also replaces lastPageType with type.
     */
    fun trackPageView(type: String?, title: String?, id: String?) {
        trackPage(type, title, id, false)
    }

    fun trackContentSelect(
            contentType: String?,
            itemName: String?,
            viewType: String?,
            position: Int
    ) {
        // Goes through trackContentClick with only the content type, item name and view type; item
        // id, view id and link are null. The position reaches Insider only.
        trackContentClick(
            contentType,
            null,
            itemName,
            viewType,
            null,
            null)

        insiderUtils?.trackContentPosition(position)
    }

    fun trackSignUp(method: String?, status: String?, signUpDuration: Long?, eventId: String) {
        // Firebase and Smartlook take method, status and duration in that order. trackLogin passes
        // the duration before the status.
        firebaseUtils?.trackSignUp(
            method,
            status,
            signUpDuration)

        smartlookUtils?.trackSignUp(
            method,
            status,
            signUpDuration)

        // Only TorlaNixTrackV2 receives the event id. Insider is told that a sign-up happened,
        // with no details.
        torlaNixTrack?.trackSignUp(
            method,
            status,
            signUpDuration,
            eventId
        )

        insiderUtils?.trackSignUp()
    }

    fun trackMessageReceive(messageName: String?, targetTypeCode: String?, content: String?, cbd: HashMap<String, String>?) {
        // Firebase and Smartlook receive only the name, target type and content of the message.
        firebaseUtils?.trackMessageReceive(
            messageName,
            targetTypeCode,
            content)

        smartlookUtils?.trackMessageReceive(
            messageName,
            targetTypeCode,
            content)

        // The cbd map reaches TorlaNixTrackV2 only.
        torlaNixTrack?.trackMessageReceive(
            messageName,
            targetTypeCode,
            content,
            cbd)
    }

    fun trackMessageClick(messageName: String?, content: String?, openType: String?, landingPage: String?, cbd: HashMap<String, String>?) {
        // Firebase and Smartlook get the four message fields without the cbd map.
        firebaseUtils?.trackMessageClick(
            messageName,
            content,
            openType,
            landingPage)

        smartlookUtils?.trackMessageClick(
            messageName,
            content,
            openType,
            landingPage)

        // The cbd map reaches TorlaNixTrackV2 only.
        torlaNixTrack?.trackMessageClick(
            messageName,
            content,
            openType,
            landingPage,
            cbd)
    }

    fun setBirthday(birthday: String) {
        // The pattern is parsed with the default locale and lenient parsing, and parse(String)
        // only needs a valid prefix. Example: "1990-05-17" parses normally, and "1990-13-01" rolls
        // over into January 1991.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            // Because of the ?. call, the string is parsed only when Appier exists. A
            // ParseException then leaves the birthday attribute untouched.
            appierUtils?.setAttribute("birthday", appierUtils?.formatDate(sdf.parse(birthday)) ?: "")
        } catch (e: ParseException) {
            // ignore dates that cannot be parsed
        }
    }

    fun trackMessageAction(messageName: String?, targetTypeCode: String?, content: String?, cbd: HashMap<String, String>?) {
        // Same three-field split as the other message events. Only TorlaNixTrackV2 also gets the
        // cbd map.
        firebaseUtils?.trackMessageAction(
            messageName,
            targetTypeCode,
            content
        )

        smartlookUtils?.trackMessageAction(
            messageName,
            targetTypeCode,
            content
        )

        // The cbd map reaches TorlaNixTrackV2 only.
        torlaNixTrack?.trackMessageAction(
            messageName,
            targetTypeCode,
            content,
            cbd)
    }

    fun trackPurchase(context: Context, event: EcommercePurchaseEvent) {
        // A fresh event id is generated on every call. Facebook and TorlaNixTrackV2 share it so that
        // both record the same purchase.
        val eventId: String = IdManager.newEventId()
        // The id and name lists are built from the same salePageList, so they always have equal
        // length, which joinProductNames needs. Example: ids "101", "abc" and null become [101, 0,
        // 0]; a null title becomes "". A null salePageList gives two empty lists.
        val productIDList: List<Int> = event.salePageList?.map {
            it.salePageId?.toIntOrNull() ?: 0
        } ?: listOf()
        val productNameList: List<String> = event.salePageList?.map {
            it.title ?: ""
        } ?: listOf()
        // Null totals default to 0, 0.0 or false here. Firebase, Smartlook and TorlaNixTrackV2 below
        // receive the raw nullable values instead.
        fbAppEventUtils?.logPurchase(
            context,
            toJsonArray(productIDList),
            joinProductNames(productNameList, productIDList),
            dataProvider.getCurrencyCode(),
            event.totalQty ?: 0,
            event.totalPayment ?: 0.0,
            event.isUsedCoupon ?: false,
            event.shippingFee ?: 0.0,
            event.salePageList,
            event.transactionId, eventId
        )

        // Appier gets the same 0 and 0.0 defaults for missing totals as Facebook.
        appierUtils?.trackPurchase(
            event.transactionId,
            event.totalQty ?: 0,
            event.totalPayment ?: 0.0,
            dataProvider.getCurrencyCode())

        // A coupon event is sent only when a coupon slave id is present.
        event.selectedCouponSlaveId?.let { couponSlaveId ->
            appierUtils?.trackCouponUsed(couponSlaveId)
        }

        // Sends the full sale-page list, and the currency, to Appier as a separate call after the
        // order totals.
        appierUtils?.trackPurchasedItems(
            event.salePageList,
            dataProvider.getCurrencyCode())

        // Firebase and Smartlook receive identical argument lists. TorlaNixTrackV2 receives most
        // of the same values without pay and shipping type names, plus the shared eventId.
        firebaseUtils?.trackPurchase(
            event.payTypeName,
            event.shippingTypeName,
            event.salePageList,
            dataProvider.getCurrencyCode(),
            event.totalPayment,
            event.transactionId, null,
            event.shippingFee,
            event.selectedCouponSlaveId,
            event.discount, event.ver)

        smartlookUtils?.trackPurchase(
            event.payTypeName,
            event.shippingTypeName,
            event.salePageList,
            dataProvider.getCurrencyCode(),
            event.totalPayment,
            event.transactionId, null,
            event.shippingFee,
            event.selectedCouponSlaveId,
            event.discount, event.ver)

        torlaNixTrack?.trackPurchase(
            dataProvider.getCurrencyCode(),
            event.totalPayment,
            event.transactionId, null,
            event.shippingFee,
            event.selectedCouponSlaveId,
            event.salePageList, eventId,
            event.discount, event.ver)

        // Emarsys needs a non-null transaction id, so a missing one becomes an empty string.
        emarsysUtils?.trackPurchase(
            event.salePageList,
            event.transactionId ?: "")

        // Insider receives only the transaction id and the sale pages.
        insiderUtils?.trackPurchase(
            event.transactionId,
            event.salePageList
        )

        // Adobe receives only the transaction id and the sale pages, like Insider.
        adobeMujiUtils?.trackPurchase(event.transactionId, event.salePageList)
    }

    fun setFirstName(firstName: String) {
        appierUtils?.setFirstName(firstName)
    }

    fun logCrashlyticsLabel(category: String?, action: String?, label: String?) {
        NyCrashlytics.getInstance().logLabel(category, action, label)
    }

    /**
     * Removes exactly one leading zero from the local number and puts the country code in front.
     * Example: "81" and "0901234567" give "81901234567", while "009…" keeps one zero. Both the
     * phone and the country code go to Appier only.
     */
    fun setCellPhone(countryCode: String, cellPhone: String) {
        val phone = countryCode + cellPhone.replaceFirst("^0".toRegex(), "")
        appierUtils?.setPhone(phone)
        appierUtils?.setAttribute("country_code", countryCode)
    }

    /**
     * Only Emarsys is told the language.
     */
    fun setLanguage(currentLanguage: String) {
        emarsysUtils?.setLanguage(currentLanguage)
    }

    fun logPromotion(promoteId: Int) {
        NyCrashlytics.getInstance().logPromotion(promoteId)
    }

    /**
     * Returns whatever the last trackPage, trackPageWithStaff (non-dialog) or trackViewItem call
     * stored, or null.
     */
    fun getLastPageType(): String? {
        return lastPageType
    }

    fun logAddToTrace(context: Context?, price: Double, productID: Int, productTitle: String?, category: String?, eventId: String) {
        // Facebook gets the price, product and currency. Crashlytics gets only the category and an
        // action label read from resources.
        fbAppEventUtils?.logAddToTrace(context, price, productID, productTitle, dataProvider.getCurrencyCode(), eventId)
        logCrashlyticsAction(category, dataProvider.getResources().getString(R.string.ga_action_product_page_add_to_trace))
    }

    /**
     * Passes the URI to NyCrashlytics only. No analytics tracker receives it.
     */
    fun logCrashlyticsUri(uri: Uri) {
        NyCrashlytics.getInstance().logUri(uri)
    }

    fun logScreenName(screenName: String) {
        NyCrashlytics.getInstance().logScreenName(screenName)
    }

    /**
     * The category text is read from resources on each call, so it follows the current locale.
     */
    fun getHomepageCategory(): String {
        return dataProvider.getResources().getString(R.string.ga_category_homepage_cms)
    }

    fun trackSort(sortType: String?, viewType: String?) {
        // The when branches are checked top to bottom and the first equal orderType wins. Example:
        // a sortType equal to OrderByEnum.PriceAsc.orderType becomes "price_ascending". A null or
        // unmatched value becomes "" and is still sent to all three trackers.
        val typeName: String = when (sortType) {
            OrderByEnum.Curator.orderType -> {
                "curator"
            }
            OrderByEnum.PriceDesc.orderType -> {
                "price_descending"
            }
            OrderByEnum.PriceAsc.orderType -> {
                "price_ascending"
            }
            OrderByEnum.Newest.orderType -> {
                "latest"
            }
            OrderByEnum.PopularityView.orderType -> {
                "popularity_view"
            }
            OrderByEnum.Sales.orderType -> {
                "sales"
            }
            SearchOrderByEnum.Relativity.orderType -> {
                "relativity"
            }
            else -> {
                ""
            }
        }

        firebaseUtils?.trackSort(
            typeName,
            viewType)

        smartlookUtils?.trackSort(
            typeName,
            viewType)

        torlaNixTrack?.trackSort(
            typeName,
            viewType)
    }

    /**
     * Only TorlaNixTrackV2 receives the event id. Firebase and Smartlook receive just the method.
     */
    fun trackPayment(paymentMethod: String?, eventId: String) {
        firebaseUtils?.trackPayment(paymentMethod)
        smartlookUtils?.trackPayment(paymentMethod)
        torlaNixTrack?.trackPayment(paymentMethod, eventId)
    }

    fun trackPage(
            type: String?,
            title: String?,
            id: String?,
            isDialog: Boolean,
            from: String? = null,
            detail: String? = null,
            contentSource: String? = null
    ) {
        // An explicit from always wins. Example: from = "search" with lastPageType "home" sends
        // "search", and from = null sends "home". The trackers below get this value before
        // lastPageType is updated.
        val referrer = from ?: lastPageType

        firebaseUtils?.trackScreenView(
            type,
            title,
            id,
            referrer,
            detail,
            isDialog,
            contentSource = contentSource)

        // Smartlook's call has no detail argument. Firebase and TorlaNixTrackV2 do receive detail.
        smartlookUtils?.trackScreenView(
            type,
            title,
            id,
            referrer,
            isDialog,
            contentSource = contentSource)

        torlaNixTrack?.trackScreenView(
            type,
            title,
            id,
            referrer, detail, isDialog, contentSource)

        // A dialog leaves lastPageType alone, so the next page still reports the page that was
        // shown before the dialog as its referrer.
        if (!isDialog) {
            lastPageType = type
        }

        // type is compared with the localized resource text, so it must match that string exactly.
        // Only this type sends category views to Appier, Emarsys and Insider, and Emarsys is
        // skipped when the title is null.
        if (type == dataProvider.getResources().getString(R.string.fa_sale_page_category)) {
            appierUtils?.trackCategoryView(title, id)
            title?.let {
                emarsysUtils?.trackCategoryView(it)
            }
            insiderUtils?.trackCategoryView(id, title)
        } else if (type == dataProvider.getResources().getString(R.string.fa_wish_list)) {
            insiderUtils?.trackEvent("wishlist_page_view")
        }

        // Adobe receives every screen type, whether or not it is a dialog or a category.
        adobeMujiUtils?.trackScreenView(type)
    }

    /**
     * Only Firebase, Smartlook and TorlaNixTrackV2 are told about a cancelled order.
     */
    fun trackCancelOrder(cancelOrderData: CancelOrderEventData) {
        firebaseUtils?.trackCancelOrder(cancelOrderData)
        smartlookUtils?.trackCancelOrder(cancelOrderData)
        torlaNixTrack?.trackCancelOrder(cancelOrderData)
    }

    /** A viewed item that has no price or stock (a coupon): [viewType] is the page, [itemName] and [itemId] the item. */
    fun sendViewItemEvent(viewType: String?, itemName: String?, itemId: String?) {
        // The item is sent with price 0.0, hasStock true, an empty event id and no category, image
        // or sku. Like any trackViewItem call, it also sets lastPageType to viewType.
        trackViewItem(itemName, itemId, 0.0, viewType, null, null, null, true, "", null, null)
    }

    fun trackViewItem(
            itemName: String?,
            itemId: String?,
            price: Double,
            viewType: String?,
            categoryName: String?,
            categoryId: Int?,
            imageUrl: String?,
            hasStock: Boolean,
            eventId: String,
            skuId: String?,
            skuOuterId: String?
    ) {
        // Firebase, Smartlook and TorlaNixTrackV2 receive the previous lastPageType as the
        // referrer, before it is replaced at the end of this method.
        firebaseUtils?.trackViewItem(itemName, itemId, dataProvider.getCurrencyCode(), price, lastPageType, viewType, skuId, skuOuterId)

        smartlookUtils?.trackViewItem(itemName, itemId, dataProvider.getCurrencyCode(), price, lastPageType, viewType)

        torlaNixTrack?.trackViewItem(itemName, itemId, dataProvider.getCurrencyCode(), price, lastPageType, viewType, eventId, skuId, skuOuterId)

        // Appier takes the name before the id and also receives the category name and image.
        appierUtils?.trackViewItem(itemName, itemId, price, categoryName, imageUrl)

        // Emarsys and Adobe need a non-null id, so for both a null itemId skips the call.
        itemId?.let {
            emarsysUtils?.trackViewItem(it, skuOuterId)
        }

        // Only Insider receives the category id and the stock flag.
        insiderUtils?.trackViewItem(itemId, itemName, categoryId, categoryName, imageUrl, price, dataProvider.getCurrencyCode(), hasStock)

        itemId?.let {
            adobeMujiUtils?.trackViewItem(it)
        }

        // The assignment happens on every call, even when viewType is null, which then clears the
        // referrer for the next page.
        lastPageType = viewType
    }

    fun trackPageWithStaff(
            type: String?,
            title: String?,
            id: String?,
            isDialog: Boolean,
            from: String? = null,
            detail: String? = null,
            contentSource: String? = null,
            staffId: String? = null,
            staffName: String? = null,
            staffStoreOutercode: String? = null,
            staffStoreName: String? = null
    ) {
        // Same referrer, lastPageType and category rules as trackPage. The only difference is the
        // four staff fields sent to TorlaNixTrackV2.
        val referrer = from ?: lastPageType

        firebaseUtils?.trackScreenView(
            type,
            title,
            id,
            referrer,
            detail,
            isDialog,
            contentSource = contentSource)

        smartlookUtils?.trackScreenView(
            type,
            title,
            id,
            referrer,
            isDialog,
            contentSource = contentSource)

        // Only TorlaNixTrackV2 receives the staff fields. The other trackers get the same data as in
        // trackPage.
        torlaNixTrack?.trackScreenView(
            type,
            title,
            id,
            referrer, detail, isDialog, contentSource, staffId, staffName, staffStoreOutercode, staffStoreName)

        // As in trackPage, dialogs do not overwrite lastPageType.
        if (!isDialog) {
            lastPageType = type
        }

        // Category and wish-list detection matches trackPage exactly.
        if (type == dataProvider.getResources().getString(R.string.fa_sale_page_category)) {
            appierUtils?.trackCategoryView(title, id)
            title?.let {
                emarsysUtils?.trackCategoryView(it)
            }
            insiderUtils?.trackCategoryView(id, title)
        } else if (type == dataProvider.getResources().getString(R.string.fa_wish_list)) {
            insiderUtils?.trackEvent("wishlist_page_view")
        }

        adobeMujiUtils?.trackScreenView(type)
    }

    fun setLastName(lastName: String) {
        appierUtils?.setLastName(lastName)
    }

    fun setUserName(name: String) {
        appierUtils?.setName(name)
    }

    /**
     * Clears only Insider's data. clearTrackingSession clears the Emarsys and Insider sessions.
     */
    fun clearInsiderData() {
        insiderUtils?.clear()
    }

    fun setCurrency(currentCurrency: String) {
        emarsysUtils?.setCurrency(currentCurrency)
    }

    /**
     * Payment info goes to Facebook only. trackPayment covers the other trackers.
     */
    fun trackPaymentInfo(context: Context?, payment: String?, eventId: String) {
        fbAppEventUtils?.logPaymentInfo(context, payment, eventId)
    }

    /**
     * A web view leaves lastPageType unchanged and is not sent to TorlaNixTrackV2. The title and
     * both URLs are shortened with truncate.
     */
    fun trackWebView(type: String, viewUrl: String?, viewPreviousUrl: String?, title: String? = null, id: String? = null) {
        // The referrer is always lastPageType and isDialog is always false. Example: a
        // 150-character URL is sent as its first 97 characters followed by "...".
        firebaseUtils?.trackScreenView(
            type,
            title?.let { truncate(it) },
            id,
            lastPageType,
            isDialog = false,
            viewUrl = viewUrl?.let { truncate(it) },
            viewPreviousUrl = viewPreviousUrl?.let { truncate(it) })

        smartlookUtils?.trackScreenView(
            type,
            title?.let { truncate(it) },
            id,
            lastPageType, false, viewUrl?.let { truncate(it) }, viewPreviousUrl?.let { truncate(it) })
    }

    fun trackCartItemAdd(itemId: String?, itemName: String?, price: Double?, skuId: String?, skuName: String?, quantity: Long?, imageUrl: String?, skuOuterId: String?) {
        // Firebase and TorlaNixTrackV2 receive skuOuterId, and Smartlook does not.
        firebaseUtils?.trackCartItemAdd(
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            skuId,
            skuName,
            quantity,
            skuOuterId)

        smartlookUtils?.trackCartItemAdd(
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            skuId,
            skuName,
            quantity)

        torlaNixTrack?.trackCartItemAdd(
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            skuId,
            skuName,
            quantity,
            skuOuterId)

        // Appier receives null for the category. Insider receives only the item id.
        appierUtils?.trackCartItemAdd(itemName, itemId, price, null, imageUrl)

        insiderUtils?.trackCartItemAdd(itemId)
    }

    fun trackProductAction(
            quantity: Long?,
            itemId: String?,
            itemName: String?,
            price: Double?,
            skuId: String?,
            skuName: String?,
            viewType: String?,
            categoryName: String?,
            imageUrl: String?,
            categoryId: String? = null,
            eventId: String,
            externalId: String? = null,
            title: String? = null,
            id: String? = null,
            contentSource: String? = null,
            itemListId: String? = null,
            skuOuterId: String? = null) {
        // Firebase, Smartlook and TorlaNixTrackV2 all receive contentSource. Only TorlaNixTrackV2
        // also receives the event id, external id, title, id and list id.
        firebaseUtils?.trackProductAction(
            quantity,
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            skuId, skuOuterId, skuName, viewType, contentSource)

        torlaNixTrack?.trackProductAction(
            quantity,
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            skuId,
            skuName,
            viewType,
            eventId, externalId, title, id, contentSource, itemListId, skuOuterId)

        smartlookUtils?.trackProductAction(
            quantity,
            itemId,
            itemName,
            price,
            dataProvider.getCurrencyCode(),
            skuId,
            skuName,
            viewType, contentSource)

        // Appier receives categoryName, while Insider receives the optional categoryId string
        // instead.
        appierUtils?.trackProductAction(
            itemName,
            itemId,
            price,
            categoryName,
            imageUrl)

        insiderUtils?.trackProductAction(
            itemId,
            itemName,
            categoryId,
            imageUrl,
            price,
            dataProvider.getCurrencyCode())

        // Adobe receives the item id, which may be null, unlike in trackViewItem, where a null id
        // skips Adobe.
        adobeMujiUtils?.trackProductAction(itemId)
    }

    fun trackFbInstall(context: Context?, eventId: String) {
        // Install events go to Facebook only, tagged with the caller's event id.
        fbAppEventUtils?.logInstall(context, eventId)
    }

    fun trackDeepLink(url: Uri) {
        // The whole URI, query string included, goes to TorlaNixTrackV2 whatever the UTM result
        // is.
        torlaNixTrack?.trackDeepLink(url.toString())

        // TorlaNixTrackV2 always receives the full URL. Campaign tracking runs only when the URI has
        // a query string and UTMExtractor returns a result.
        url.query?.let {
            // Firebase and Smartlook receive all eleven extracted fields, including the click ids.
            val utmInfo = UTMExtractor.fromUri(url)
            utmInfo?.let {
                firebaseUtils?.trackCampaign(
                    it.utmCampaign,
                    it.utmMedium,
                    it.utmSource,
                    it.utmContent,
                    it.utmTerm,
                    it.utmACLID,
                    it.utmCP1,
                    it.utmGCLID,
                    it.utmFBCLID,
                    it.n1DID,
                    it.n1CLID)

                smartlookUtils?.trackCampaign(
                    it.utmCampaign,
                    it.utmMedium,
                    it.utmSource,
                    it.utmContent,
                    it.utmTerm,
                    it.utmACLID,
                    it.utmCP1,
                    it.utmGCLID,
                    it.utmFBCLID,
                    it.n1DID,
                    it.n1CLID)

                // forward the UTM info only when at least one field has a value
                listOf(it.utmSource, it.utmMedium, it.utmCampaign, it.utmContent, it.utmTerm)
                    .takeIf { fieldList -> fieldList.any { field -> field.isNotBlank() } }
                    ?.let {
                        // The check above looks only at the five utm fields. Example: only utmTerm
                        // = "spring" is set, so the info is forwarded; all five blank means
                        // setUtmInfo is not called, whatever the click ids hold. runSafely keeps a
                        // tracking-module exception out of deep-link handling.
                        runSafely {
                            ModuleProvider.getTrackingModule().setUtmInfo(
                                utmInfo.utmSource,
                                utmInfo.utmMedium,
                                utmInfo.utmCampaign,
                                utmInfo.utmContent,
                                utmInfo.utmTerm
                            )
                        }
                    }
            }
        }
    }

    /**
     * Clears the sessions of Emarsys and Insider. Firebase, Smartlook and TorlaNixTrackV2 are not
     * touched.
     */
    fun clearTrackingSession() {
        emarsysUtils?.clearSession()
        insiderUtils?.clearSession()
    }

    /**
     * Resets Emarsys only. The other trackers keep their state.
     */
    fun resetEmarsys() {
        emarsysUtils?.reset()
    }

    fun trackSearchFilter(payment: String?, shipping: String?, minValue: Double?, maxValue: Double?, itemCategory: String?, currency: String?, search: String?) {
        // The currency comes from the caller here, not from dataProvider.
        firebaseUtils?.trackSearchFilter(
            payment,
            shipping,
            minValue,
            maxValue,
            itemCategory,
            currency,
            search)

        smartlookUtils?.trackSearchFilter(
            payment,
            shipping,
            minValue,
            maxValue,
            itemCategory,
            currency,
            search)

        torlaNixTrack?.trackSearchFilter(
            payment,
            shipping,
            minValue,
            maxValue,
            itemCategory,
            currency,
            search)
    }

    fun trackSearchTags(searchTerm: String, tags: List<TrackingSearchPanelTagItem>) {
        // Search panel tags go to TorlaNixTrackV2 only.
        torlaNixTrack?.trackSearchTags(searchTerm, tags)
    }

    fun trackSearch(searchTerm: String?, numberOfResult: Int?, searchType: String?, eventId: String) {
        firebaseUtils?.trackSearch(searchTerm, numberOfResult, searchType)

        smartlookUtils?.trackSearch(searchTerm, numberOfResult, searchType)

        // Only TorlaNixTrackV2 receives the event id.
        torlaNixTrack?.trackSearch(searchTerm, numberOfResult, searchType, eventId)

        // Appier, Adobe and Emarsys need a non-null term, so a null search term becomes "" for
        // them.
        appierUtils?.trackSearch(searchTerm ?: "")

        adobeMujiUtils?.trackSearch(searchTerm ?: "")

        emarsysUtils?.trackSearch(searchTerm ?: "")
    }

    fun trackSearchItem(contentType: String, searchTerm: String, itemName: String) {
        // Search-item selections go to TorlaNixTrackV2 only.
        torlaNixTrack?.trackSearchItem(contentType, searchTerm, itemName)
    }

    fun trackRefund(refundEventData: RefundEventData) {
        // Refunds go to Firebase, Smartlook and TorlaNixTrackV2 only.
        firebaseUtils?.trackRefund(refundEventData)
        smartlookUtils?.trackRefund(refundEventData)
        torlaNixTrack?.trackRefund(refundEventData)
    }

    fun trackUserInput(context: Context?, userInput: String?, eventId: String) {
        // User input goes to Facebook only, tagged with the caller's event id.
        fbAppEventUtils?.logUserInput(context, userInput, eventId)
    }

    /**
     * Shipping method goes to Firebase, Smartlook and TorlaNixTrackV2 only.
     */
    fun trackShippingMethod(shippingMethod: String?) {
        firebaseUtils?.trackShippingMethod(shippingMethod)
        smartlookUtils?.trackShippingMethod(shippingMethod)
        torlaNixTrack?.trackShippingMethod(shippingMethod)
    }

    fun trackFbAppOpen(context: Context?) {
        // The Facebook app-open event is logged with an empty string as its event id.
        fbAppEventUtils?.logAppOpen(context, "")
    }

    fun trackProductSearch(context: Context?, price: Double, categoryID: Int, productID: Int, productTitle: String?, searchText: String?, eventId: String) {
        // Facebook logs a search with the product and the search text, and Crashlytics logs only
        // the product id and title.
        fbAppEventUtils?.logSearch(context, price, categoryID, productID, productTitle, dataProvider.getCurrencyCode(), searchText, eventId)
        NyCrashlytics.getInstance().logProductSearch(productID, productTitle)
    }

    fun trackScreenView(screenName: String, title: String) {
        // Despite the name, only the NyCrashlytics log receives this. Screen-view analytics go
        // through trackPage.
        NyCrashlytics.getInstance().logScreenTitle(screenName, title)
    }

    fun trackFbCart(context: Context?, price: Double, cid: Int, pid: Int, title: String?, qty: Int, eventId: String) {
        // Facebook logs this as a product view, using the current currency.
        fbAppEventUtils?.logViewProduct(context, price, cid, pid, title, dataProvider.getCurrencyCode(), eventId)
    }

    fun trackProductClick(itemId: String?, itemName: String?, price: Double?, categoryName: String?, imageUrl: String?, skuId : String?, skuOuterId : String?) {
        // Firebase and TorlaNixTrackV2 receive the sku fields, Smartlook does not, and Appier
        // takes the name first together with category and image.
        firebaseUtils?.trackProductClick(itemId, itemName, price, dataProvider.getCurrencyCode(), skuId, skuOuterId)

        smartlookUtils?.trackProductClick(itemId, itemName, price, dataProvider.getCurrencyCode())

        torlaNixTrack?.trackProductClick(itemId, itemName, price, dataProvider.getCurrencyCode(), skuId, skuOuterId)

        appierUtils?.trackProductClick(itemName, itemId, price, categoryName, imageUrl)
    }

    fun joinProductNames(productNameList: List<String>, productIDList: List<Int>): String {
        // Loops up to the longer list's size and reads both lists by index. Both lists must
        // therefore have the same length, which trackPurchase and trackBeginCheckout ensure by
        // mapping one salePageList. Example: names ["Tea", "", "Cup"] give "Tea,,Cup", and empty
        // lists give "".
        val maxLength = productNameList.size.coerceAtLeast(productIDList.size)
        val sb = StringBuilder()
        for (i in 0 until maxLength) {
            val name = productNameList[i]
            @Suppress("UNUSED_VARIABLE") val id = productIDList[i]
            sb.append(name)
            if (i < maxLength - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    fun truncate(input: String): String {
        // Example: a 120-character input becomes its first 97 characters plus "...", 100
        // characters in all. A 99-character input is returned unchanged, and an input of exactly
        // 100 characters is still shortened.
        return if (input.length >= 100) input.substring(0, 97) + "..." else input
    }

    fun trackFbUserInfo(c: Context, email: String?, cellPhone: String?, countryCode: String?) {
        var fbInfoPhoneNumber: String? = null
        // A phone is built only when both parts are non-empty. The prefix rule is the same as in
        // setCellPhone: one leading zero is removed and the country code goes first. Otherwise
        // Facebook receives a null phone together with the e-mail.
        if (!cellPhone.isNullOrEmpty() && !countryCode.isNullOrEmpty()) {
            fbInfoPhoneNumber = countryCode + cellPhone.replaceFirst("^0".toRegex(), "")
        }

        fbAppEventUtils?.setUserData(c, email, fbInfoPhoneNumber)
    }

    fun trackContentImpression(contentType: String?, itemId: String?, itemName: String?, viewType: String?, viewId: String?, contentLink: String?) {
        // Impressions go through the same select-content calls as clicks, with viewTitle left
        // null.
        trackContentClick(contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            contentLink)
    }

    fun trackContentClick(contentType: String?, itemId: String?, itemName: String?, viewType: String?, viewId: String?, contentLink: String?, viewTitle: String? = null) {
        // Only trackers that exist receive the click. Adobe gets just the content type and the
        // item name.
        firebaseUtils?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            viewTitle,
            contentLink = contentLink)

        smartlookUtils?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            viewTitle,
            contentLink = contentLink)

        torlaNixTrack?.trackSelectContent(
            contentType,
            itemId,
            itemName,
            viewType,
            viewId,
            viewTitle,
            contentLink = contentLink)

        adobeMujiUtils?.trackSelectContent(contentType, itemName)
    }

    fun trackUtmCampaign(cbd: Map<String, String>?) {
        // The campaign data comes from the cbd map, not from a URI, and goes to TorlaNixTrackV2
        // only. A null extractor result sends nothing.
        val utmInfo = UTMExtractor.fromCbd(cbd)
        utmInfo?.let {
            torlaNixTrack?.trackUtmCampaign(it)
        }
    }

    /**
     * Runs [code] and ignores any exception it throws.
     */
    private fun runSafely(code: () -> Unit) {
        // Only Exception subclasses are caught. Errors thrown by the code still propagate.
        try {
            code()
        } catch (e: Exception) {
        }
    }

    fun trackItemListView(
            contentType: String,
            contentSource: String,
            viewType: String,
            viewId: String? = null,
            viewTitle: String? = null,
            items: List<TrackingViewItemListItem>,
            currency: String? = null,
            itemListId: String? = null,
            itemListName: String? = null) {
        // An empty item list sends no event at all.
        if (items.isEmpty())
            return
        // When the caller gives no currency, the one from dataProvider is used.
        torlaNixTrack?.trackViewItemList(
            contentType,
            contentSource,
            viewType,
            viewId,
            viewTitle,
            currency ?: dataProvider.getCurrencyCode(),
            items,
            itemListId,
            itemListName)
    }

    fun trackRecommendClick(
            trackingInfo: RecommendProductTrackingInfo,
            salePageId: String?,
            name: String?,
            categoryId: String?,
            imageUrl: String?,
            price: Double?
    ) {
        trackingInfo.let {
            // recommendationId is parsed as an Int. A non-numeric value, for example "abc", is
            // sent to Insider as 0.
            insiderUtils?.trackRecommendClick(it.recommendationId.toIntOrNull() ?: 0,
                salePageId,
                name,
                categoryId,
                imageUrl,
                price,
                dataProvider.getCurrencyCode()
            )
            // Appier receives the whole tracking info and the sale page id, with a null id sent as
            // "".
            appierUtils?.trackRecommendClick(
                it,
                salePageId ?: ""
            )
        }
    }

    fun trackRecommendProductView(
            recommendProduct: RecommendProductWrapper,
            viewId: String?,
            viewTitle: String?
    ) {
        // An empty product list sends nothing. This overload adds view id and title, and
        // trackRecommendProducts calls the shorter TorlaNixTrackV2 overload.
        if (recommendProduct.products.isEmpty())
            return

        torlaNixTrack?.trackRecommendProducts(
            recommendProduct,
            dataProvider.getCurrencyCode(),
            viewId,
            viewTitle
        )
    }

    fun trackRecommendProducts(recommendProduct: RecommendProductWrapper) {
        // Empty lists are dropped here as well, before TorlaNixTrackV2 is called.
        if (recommendProduct.products.isEmpty())
            return

        torlaNixTrack?.trackRecommendProducts(
            recommendProduct,
            dataProvider.getCurrencyCode()
        )
    }

    fun trackPromotionView(
        creativeName: String?,
        creativeSlot: String?,
        promotionId: String?,
        itemId: String?,
        itemName: String?,
        price: Double?
    ) {
        // Promotion views and clicks go to Firebase and TorlaNixTrackV2 only.
        firebaseUtils?.trackPromotionView(
            creativeName,
            creativeSlot,
            promotionId,
            itemId,
            itemName,
            price
        )
        torlaNixTrack?.trackPromotionView(
            creativeName,
            creativeSlot,
            promotionId,
            itemId,
            itemName,
            price
        )
    }

    fun trackPromotionClick(
        creativeName: String?,
        creativeSlot: String?,
        promotionId: String?,
        contentLink: String?,
        itemId: String?,
        itemName: String?,
        price: Double?
    ) {
        firebaseUtils?.trackPromotionClick(
            creativeName,
            creativeSlot,
            promotionId,
            contentLink,
            itemId,
            itemName,
            price
        )
        torlaNixTrack?.trackPromotionClick(
            creativeName,
            creativeSlot,
            promotionId,
            contentLink,
            itemId,
            itemName,
            price
        )
    }

    fun trackCartItems(cartItemList: List<SimpleTrackingSalePage>) {
        // Only Emarsys receives the cart contents.
        emarsysUtils?.trackCartItems(cartItemList)
    }

    fun trackAgency(agency: String) {
        // The agency value goes to TorlaNixTrackV2 only.
        torlaNixTrack?.trackAgency(agency)
    }

    fun trackCheckoutProgress(
        step: Int,
        title: String?,
        ver: String? = null,
        products: List<CheckoutProgressEvent.Product>? = null
    ) {
        // TorlaNixTrackV2 gets the step, title and version, Insider gets the step with the
        // products, and Adobe gets the step alone.
        torlaNixTrack?.trackCheckoutProgress(step, title, ver)
        insiderUtils?.trackCheckoutProgress(step, products)
        adobeMujiUtils?.trackCheckoutProgress(step)
    }

    fun trackBeginCheckout(context: Context, event: BeginCheckOutEvent, eventId: String) {
        // Built the same way as in trackPurchase. Ids that are missing or not numeric become 0,
        // and missing titles become "".
        val productIDList: List<Int> = event.salePageList?.map {
            it.salePageId?.toIntOrNull() ?: 0
        } ?: listOf()
        val productNameList: List<String> = event.salePageList?.map {
            it.title ?: ""
        } ?: listOf()

        // Facebook receives subTotalPayment, while Firebase and Smartlook receive totalPayment.
        // The caller's eventId links the Facebook and TorlaNixTrackV2 records.
        fbAppEventUtils?.logBeginCheckout(
            context,
            toJsonArray(productIDList),
            joinProductNames(productNameList, productIDList),
            dataProvider.getCurrencyCode(),
            event.totalQty ?: 0,
            event.subTotalPayment ?: 0.0,
            eventId
        )

        firebaseUtils?.trackBeginCheckout(
            event.salePageList,
            event.totalPayment,
            dataProvider.getCurrencyCode(),
            event.ver)

        smartlookUtils?.trackBeginCheckout(
            event.salePageList,
            event.totalPayment,
            dataProvider.getCurrencyCode(),
            event.ver)

        torlaNixTrack?.trackBeginCheckout(
            event.salePageList,
            dataProvider.getCurrencyCode(),
            eventId,
            event.ver)
    }

    fun trackGenerateLead(
            context: Context,
            eventId: String,
            viewType: String?,
            viewTitle: String?,
            viewId: String?,
            viewFrom: String?,
            viewDetail: String?,
            salePageList: List<TrackingReservationSalePage>?,
            leadInfo: LeadInfo?
    ) {
        // TorlaNixTrackV2 and Facebook receive the same eventId for this lead.
        torlaNixTrack?.trackGenerateLead(eventId, viewType, viewTitle, viewId, viewFrom, viewDetail, salePageList, leadInfo)

        // Firebase receives only the lead info and the currency, without any of the view fields.
        firebaseUtils?.trackGenerateLead(leadInfo, dataProvider.getCurrencyCode())

        fbAppEventUtils?.logLead(context, eventId)
    }

    fun trackEmarsysEvent(value: String) {
        emarsysUtils?.trackCustomEvent(value)
    }

    fun startInsiderSession() {
        insiderUtils?.startSession()
    }

    fun trackPromoPopupView(
            campaignId: Long,
            campaignName: String,
            creativeSlot: String?,
            promotionVersion: String?,
            items: List<TrackingViewItemListItem>?) {
        // The creative name is the promo-popup resource string and the campaign id becomes the
        // promotion id. Example: campaignId 42 is sent as "42", with campaignName in the item-name
        // slot and no item id or price.
        torlaNixTrack?.trackPromotionView(
                dataProvider.getResources().getString(R.string.fa_promo_popup),
                creativeSlot,
                campaignId.toString(),
                null,
                campaignName,
                null,
                items,
                promotionVersion)
    }

    fun trackPromoPopupClick(
            campaignId: Long,
            campaignName: String,
            creativeSlot: String?,
            contentLink: String?,
            promotionVersion: String?,
            item: TrackingViewItemListItem?) {
        // A single clicked item is wrapped in a one-element list, and a null item is sent as a
        // null list.
        torlaNixTrack?.trackPromotionClick(
                dataProvider.getResources().getString(R.string.fa_promo_popup),
                creativeSlot,
                campaignId.toString(),
                contentLink,
                null,
                campaignName,
                null,
                item?.let { listOf(item) },
                promotionVersion)
    }

    fun trackPromoPopupDismiss(
            campaignId: Long) {
        // The content source is the formatted resource string with campaignId as its argument. The
        // item name is the dismiss resource string.
        val resources: Resources = dataProvider.getResources()
        torlaNixTrack?.trackSelectContent(
                resources.getString(R.string.fa_promo_popup),
                null,
                resources.getString(R.string.fa_promo_popup_dismiss),
                null,
                null,
                contentSource = resources.getString(R.string.fa_promo_popup_content_source, campaignId))
    }

    /**
     * Firebase, Smartlook and TorlaNixTrackV2 take the duration before the status here, the reverse
     * of trackSignUp. Appier's joined_at is reset to the current date on every login.
     */
    fun trackLogin(method: String?, status: String?, loginDuration: Long?) {
        firebaseUtils?.trackLogin(method, loginDuration, status)
        smartlookUtils?.trackLogin(method, loginDuration, status)
        torlaNixTrack?.trackLogin(method, loginDuration, status)
        // onLogin runs before joined_at is set, so the attribute is written after Appier handles
        // the login.
        appierUtils?.onLogin()
        appierUtils?.setAttribute("joined_at", appierUtils?.formatDate(Date()) ?: "")
    }

    // ---- members the welcome page calls: the app-open event and the member's profile ----
    fun trackNotificationOpen(openType: String?, isNotificationAllowed: Boolean) = trackAppOpen(openType, isNotificationAllowed)

    /**
     * Each of these one-line setters writes a single Appier attribute and does nothing when Appier
     * is not created.
     */
    fun setMemberCode(code: String) = appierUtils?.setAttribute("member_code", code)

    fun setMemberTierName(name: String) = appierUtils?.setAttribute("member_tier", name)

    fun setFullName(name: String) = appierUtils?.setAttribute("full_name", name)

    fun setRegisterDate(date: String) = appierUtils?.setAttribute("register_date", date)

    fun setCountryCode(code: String) = appierUtils?.setAttribute("country_code", code)

    /**
     * Sets both phone and e-mail on Appier without calling sendProfile.
     */
    fun setPhoneAndEmail(phone: String, email: String) {
        appierUtils?.setPhone(phone)
        appierUtils?.setEmail(email)
    }

    /** The member's profile after the member data is known: birthday, then phone and e-mail (null values are left as they are). */
    fun updateUserProfile(context: Context, birthday: String?, email: String?, phone: String?) {
        // setBirthday runs first, then the other overload with a null userId. The stored user id
        // is therefore untouched, joined_at is reset, and sendProfile runs after the birthday
        // attribute is set.
        birthday?.let { setBirthday(it) }
        updateUserProfile(null, phone, email)
    }

    companion object {
        @Volatile
        private var instance: AnalyticsManager? = null

        @JvmStatic
        fun getInstance(): AnalyticsManager? {
            // Before init, every call reports through ErrorReporter and returns null. Callers have
            // to handle null or use requireInstance, which throws instead.
            return instance ?: run {
                ErrorReporter.report("AnalyticsManager must be initialized by calling init(context) first")
                null
            }
        }

        /** For callers that run only after the Application has set analytics up. */
        @JvmStatic
        fun requireInstance(): AnalyticsManager = getInstance() ?: throw IllegalStateException("AnalyticsManager is not initialized")

        @JvmStatic
        fun init(dataProvider: AnalyticsDataProvider) {
            // Double-checked locking: only the first init call creates the instance. Later calls
            // keep the first dataProvider, even if they pass a different one.
            if (instance == null) {
                // The lock is the companion object. The second null check stops two threads that
                // both passed the first check from each creating an instance.
                synchronized(this) {
                    if (instance == null) {
                        instance = AnalyticsManager(dataProvider)
                    }
                }
            }
        }
    }
}
