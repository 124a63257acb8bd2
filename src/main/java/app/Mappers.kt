/*
 * Turns network answers into the app's own values, and acts on a few of them. GraphQL answers go
 * through dataOrThrow, so an answer with no data fails the stream with a GraphQLException built
 * from the server's errors, and each mapper then fills in defaults for missing fields.
 * AnnouncementZipper combines the announcement result with the forced-logout version list into one
 * result. PushProfileUpgradeMapper sends each push profile again and emits a single Boolean, which
 * PushProfileSubscriber uses to record the version. FirstDownloadSettingSubscriber may queue the
 * gift popup, then opens the popup-ad gate on success and on error alike.
 */
package app

import com.torlanix.MainActivity
import com.torlanix.base.config.AppConfig
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.push.PushProfileRequest
import com.torlanix.data.model.push.PushProfileResponse
import com.torlanix.data.model.referee.AppRefereeResponse
import com.torlanix.data.model.shopapp.ShopStatus
import com.torlanix.data.model.shopinfo.ShopInfo
import com.torlanix.data.model.shopstaticsetting.ShopStaticSetting
import com.torlanix.graphql.GraphQLException
import com.torlanix.graphql.GraphQLResponse
import com.torlanix.graphql.api.AppAnnouncementQuery
import com.torlanix.graphql.api.AppEnableStatusQuery
import com.torlanix.graphql.api.AppForcedLogoutVersionListQuery
import com.torlanix.graphql.api.GetCmsHeaderQuery
import com.torlanix.retrofit.TorlaNixApiClient
import common.AppUpdateInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import kotlinx.coroutines.runBlocking
import org.reactivestreams.Publisher
import push.PushPermissionChecker
import rx.BaseSubscriber
import shop.ShopConfig

/** The answer's data, or the server's errors as an exception. */
private fun <D> GraphQLResponse<D>.dataOrThrow(): D = data ?: throw GraphQLException(errors.orEmpty())

object AppEnableStatusMapper : Function<GraphQLResponse<AppEnableStatusQuery.Data>, ShopStatus> {
    // A missing appEnableStatus or isEnable counts as enabled, so the app stays usable when the
    // server gives no status.
    override fun apply(response: GraphQLResponse<AppEnableStatusQuery.Data>): ShopStatus =
        ShopStatus(response.dataOrThrow().appEnableStatus?.isEnable ?: true)
}

object CmsHeaderMapper : Function<GraphQLResponse<GetCmsHeaderQuery.Data>, GetCmsHeaderQuery.CmsHeader> {
    /**
     * A missing header becomes a default CmsHeader rather than null, so subscribers never receive
     * null.
     */
    override fun apply(response: GraphQLResponse<GetCmsHeaderQuery.Data>): GetCmsHeaderQuery.CmsHeader =
        response.dataOrThrow().cmsHeader ?: GetCmsHeaderQuery.CmsHeader(false, null, null)
}

/** The announcement to show (the first one), and the version advice for this app version. */
class AnnouncementResult(
    val announcement: AppAnnouncementQuery.Announcement?,
    val updateInfo: AppUpdateInfo?,
    val forcedLogout: Boolean = false,
)

object AnnouncementMapper : Function<GraphQLResponse<AppAnnouncementQuery.Data>, AnnouncementResult> {
    override fun apply(response: GraphQLResponse<AppAnnouncementQuery.Data>): AnnouncementResult {
        val data = response.dataOrThrow()
        // Update advice needs a URL: an appUpdate whose updateUrl is null or "" gives no
        // AppUpdateInfo, and an isForced of null counts as not forced.
        val update = data.appUpdate?.takeIf { !it.updateUrl.isNullOrEmpty() }
            ?.let { AppUpdateInfo(it.isForced == true, it.latestVersion.orEmpty(), it.updateUrl.orEmpty()) }
        // Null entries are skipped. forcedLogout keeps its default of false here and is set only
        // by AnnouncementZipper.
        return AnnouncementResult(data.appAnnouncement?.firstOrNull { it != null }, update)
    }
}

object ForcedLogoutVersionMapper : Function<GraphQLResponse<AppForcedLogoutVersionListQuery.Data>, List<Any>> {
    /**
     * A null list gives an empty list, and null entries are dropped, so no version can match them.
     */
    override fun apply(response: GraphQLResponse<AppForcedLogoutVersionListQuery.Data>): List<Any> =
        response.dataOrThrow().appForcedLogoutVersionList.orEmpty().filterNotNull()
}

/** A logged-in member on a version the shop lists is logged out. */
object AnnouncementZipper : BiFunction<AnnouncementResult, List<Any>, AnnouncementResult> {
    /**
     * Membership is checked with equals against each listed entry; the announcement and update
     * advice are carried over unchanged.
     */
    override fun apply(result: AnnouncementResult, forcedLogoutVersions: List<Any>): AnnouncementResult =
        AnnouncementResult(result.announcement, result.updateInfo, AppConfig.getVersionName() in forcedLogoutVersions)
}

object ReferralResponseMapper : Function<AppRefereeResponse, Boolean> {
    /**
     * Only this return code counts as a success; any other code, null included, gives false.
     */
    override fun apply(response: AppRefereeResponse): Boolean = response.returnCode == "API0001"
}

object ShopConfigMapper : Function<ShopInfo, ShopConfig> {
    override fun apply(info: ShopInfo): ShopConfig {
        // Shop info without data fails the stream with the server's message, or with "no shop
        // info" when there is no message.
        val data = info.data ?: throw IllegalStateException(info.message ?: "no shop info")
        // Missing fields fall back: shopId becomes 0, text fields become empty, and each switch is
        // off unless it is exactly true.
        return ShopConfig(
            data.shopId ?: 0, data.shopName.orEmpty(), data.currency.orEmpty(), data.isOrderReminderEnabled == true,
            data.isAdultCensorEnabled == true, data.isScreenshotDetectEnabled == true,
        )
    }
}

/**
 * After an update, the device's push profiles are sent again with the new app version; emits whether
 * every update was taken. [lastVersion] 0 means none was recorded yet.
 */
class PushProfileUpgradeMapper(private val lastVersion: Int) : Function<PushProfileResponse, Publisher<Boolean>> {
    override fun apply(response: PushProfileResponse): Publisher<Boolean> {
        val profiles = response.data.orEmpty()
        val context = com.torlanix.core.AppContext.getInstance().context
        return Flowable.fromIterable(profiles).map { profile ->
            val request = PushProfileRequest(
                NyConfigV2.getShopId(), profile.guid.orEmpty(), profile.token.orEmpty(), "",
                NyConfigV2.getVersionName(), PushPermissionChecker(context).isEnabled(),
            )
            // Each profile is updated with a blocking call inside map, one profile at a time, on
            // the io scheduler set below, and a failed response counts as false. With no profiles,
            // all() on the empty list is true, so the version is still recorded.
            runBlocking { TorlaNixApiClient.services.pushService.update(request) }.isSuccessful
        }.toList().map { results -> results.all { it } }.toFlowable()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

/** Records the version once its push profiles are upgraded. */
class PushProfileSubscriber(private val activity: MainActivity, private val versionCode: Int) : BaseSubscriber<Boolean>() {
    override fun onNext(upgraded: Boolean) {
        // Only a true result writes the version; a false result leaves the stored version as it
        // was.
        if (upgraded) activity.prefs.sharedPreferences.edit().putInt("lastUpgradedAppVersion", versionCode).apply()
    }
}

/** Whether the first-download gift shows: when it does, it is the launch's popup. */
class FirstDownloadSettingSubscriber(private val activity: MainActivity) : BaseSubscriber<ShopStaticSetting>() {
    override fun onNext(setting: ShopStaticSetting) {
        // The gift shows only when the return code is the success code and data reads as true.
        val display = setting.returnCode == "API0001" && setting.data.toBoolean()
        // The gift is skipped if a popup group has already shown in this launch, or if the gift
        // was shown before on this device.
        if (display && !activity.firstPopupGroupState.shown &&
            !activity.prefs.sharedPreferences.getBoolean(KEY_SHOWN, false)
        ) {
            // The flag is written before the popup is queued, so the gift is offered once per
            // install.
            activity.prefs.sharedPreferences.edit().putBoolean(KEY_SHOWN, true).apply()
            activity.popupAd = com.torlanix.popupad.PopupAd(activity.getString(R.string.first_download_gift_title), null)
            activity.actionController.enqueue(com.torlanix.ActionController.ActionType.PopupAd)
        }
        // The gate opens whether or not the gift was queued, so the popup sequence keeps going.
        openGate()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // A failed request also opens the gate, so an error does not stall the popups that follow.
        openGate()
    }

    private fun openGate() {
        // The gate opens through a lifecycle observer. An observer added while the activity is
        // already resumed receives onResume at once.
        activity.lifecycle.addObserver(OnceCheckedGate(activity) { it.popupAdReady = true })
    }

    companion object {
        const val KEY_SHOWN = "com.torlanix.first.download.popup.shown"
    }
}

/** The LINE friend-referral code was sent; the code was cleared before, so nothing is left to do. */
class LineFrSubscriber : BaseSubscriber<AppRefereeResponse>() {
    override fun onNext(response: AppRefereeResponse) {}
}
