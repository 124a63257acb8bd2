package com.torlanix

import android.app.AlertDialog
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.AnnouncementResult
import app.AnnouncementStore
import app.OnceCheckedGate
import app.R
import com.torlanix.base.router.buildNavigator
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.graphql.api.GetCmsHeaderQuery
import rx.BaseSubscriber
import popup.AdultCensorPopup
import settings.EmployeeReferralCodeInfo
import shop.ShopConfig

/** The CMS header: when the shop turns it on, tapping the home's toolbar opens its link. */
class InitInfoCallbackHelper(private val activity: MainActivity) : BaseSubscriber<GetCmsHeaderQuery.CmsHeader>() {
    override fun onNext(header: GetCmsHeaderQuery.CmsHeader) {
        val toolbar = activity.findViewById<Toolbar>(R.id.activity_main_toolbar) ?: return
        val link = header.linkUrl
        if (header.isEnabled == true && !link.isNullOrEmpty()) {
            toolbar.setOnClickListener { link.buildNavigator()?.navigate(activity) }
        } else {
            toolbar.setOnClickListener(null)
        }
    }
}

/** The shop's config refresh: shared with the home's screens. */
class ShopConfigSubscriber(private val activity: MainActivity) : BaseSubscriber<ShopConfig>() {
    override fun onNext(config: ShopConfig) {
        activity.shopRepository.update(config)
        // The shop's switches queue their prompts; the sequence shows them in turn. The shop info
        // arrives off the main thread, and the sequence runs on it.
        AdultCensorPopup.setRequired(config.isAdultCensorEnabled)
        activity.runOnUiThread {
            if (AdultCensorPopup.isRequired()) activity.handleAction(ActionController.ActionType.AdultCensor)
            if (config.isScreenshotDetectEnabled) activity.handleAction(ActionController.ActionType.ScreenshotPermission)
        }
    }
}

/** The referral code was sent: it is not sent again, the member is told, and the gate opens. */
class ReferralSubscriber(
    private val activity: MainActivity,
    private val referralInfo: EmployeeReferralCodeInfo,
) : BaseSubscriber<Boolean>() {
    override fun onNext(sent: Boolean) {
        if (sent) {
            referralInfo.isNeedToSend = false
            activity.actionController.enqueue(ActionController.ActionType.Referral)
        }
        openGate()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        openGate()
    }

    private fun openGate() {
        activity.actionController.referralReady = true
        activity.actionController.proceed()
    }
}

/**
 * The launch's version advice and announcement: a forced logout logs the member out; a forced update
 * blocks the app with its dialog (the gate stays shut); an optional update asks first and opens the
 * gate when put off; otherwise the announcement is queued and the gate opens.
 */
class AnnouncementSubscriber(private val activity: MainActivity) : BaseSubscriber<AnnouncementResult>() {
    override fun onNext(result: AnnouncementResult) {
        if (result.forcedLogout) {
            TorlaNixCookieStore.clearUAuth()
            CookieHelper.updateRequestHeaderCookies()
            Toast.makeText(activity, R.string.forced_logout_message, Toast.LENGTH_LONG).show()
        }
        AnnouncementStore.pending = result.announcement
        val update = result.updateInfo
        when {
            update != null && update.isForced ->
                MainActivity.showForceUpdateDialog(activity, update.updateUrl, true, AlertDialog.Builder(activity), update)
            update != null ->
                MainActivity.showUpdateDialog(activity, update.updateUrl, false, AlertDialog.Builder(activity), update)
            else -> {
                if (result.announcement != null) activity.actionController.enqueue(ActionController.ActionType.Announcement)
                openGate()
            }
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        openGate()
    }

    private fun openGate() {
        activity.lifecycle.addObserver(OnceCheckedGate(activity) { it.announcementReady = true })
    }
}
