/*
 * Decides where a launch of the welcome screen leads, records the matching analytics, then starts
 * MainActivity and finishes the host. process picks one IntentType from a fixed priority.
 * handleIntentType then sends UTM, push-click and app-open events. buildIntent fills a
 * MainActivityIntentCreator and may add a second intent to start above it. Each link string passed
 * in selects its type only when it is non-null, and buildIntent must run last because it finishes
 * the host.
 */
package com.torlanix.welcomepage

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.config.DebugPrefs
import com.torlanix.base.enumator.NotifyMessageTargetType
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.base.utils.DeepLinkActionParser
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.client.FbApiClient
import com.torlanix.core.analytics.facebook.FbComponent
import com.torlanix.core.common.utm.UTMExtractor
import com.torlanix.core.global.config.id.IdManager
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.model.NotifyMessage
import com.torlanix.module.base.R
import com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivityArgs
import com.torlanix.utils.RedirectIntentBuilder
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class WelcomePageIntentProcessor(
    private val host: FragmentActivity,
    private val facebookAppLink: String?,
    private val appsLink: String?,
    private val instantAppLink: String?,
    private val cpdlAppLink: String?,
    private val isAppFirstOpen: Boolean,
    private val expressLoginLink: String?,
) {

    private fun onShouldLogin() {}

    fun process() {
        // The type is read once here because intentType is a getter that rechecks login state and
        // the host intent on every access, and both later steps must see the same value.
        val type = intentType
        handleIntentType(type)
        buildIntent(type)
    }

    private fun handleIntentType(type: IntentType) {
        when (type) {
            IntentType.ShouldLogin -> onShouldLogin()
            IntentType.ExpressLogin -> expressLoginLink?.let { trackUtmUri(it) }
            // When the extras hold a push notification parcel, its campaign and click are logged,
            // and a FullUrl target also has CustomField1 checked for UTM parameters; without the
            // parcel nothing is tracked.
            IntentType.Redirect -> {
                val notifyMessage =
                    host.intent?.extras?.getParcelable<NotifyMessage>("com.torlanix.gcm.notify.message")
                if (notifyMessage != null) {
                    AnalyticsManager.requireInstance().trackUtmCampaign(notifyMessage.Cbd)
                    AnalyticsManager.requireInstance().trackMessageClick(
                        notifyMessage.Title,
                        notifyMessage.Content,
                        "push",
                        notifyMessage.TargetTypeCode,
                        notifyMessage.Cbd,
                    )
                    if (
                        NotifyMessageTargetType.from(
                            notifyMessage.TargetType,
                        ) === NotifyMessageTargetType.FullUrl
                    ) {
                        trackUtmUri(notifyMessage.CustomField1)
                    }
                }
            }
            IntentType.FacebookAppLink -> facebookAppLink?.let { trackUtmUri(it) }
            IntentType.AppsLink -> appsLink?.let { trackUtmUri(it) }
            IntentType.CpdlAppLink -> cpdlAppLink?.let { trackUtmUri(it) }
            // Other tracks the URL extra, if present, which is the same URL buildIntent later sets
            // as data.
            IntentType.Other -> {
                val url = host.intent.extras?.getString(KEY_EXTRA_URL)
                if (url != null) {
                    trackUtmUri(url)
                }
            }
            else -> {}
        }
        // This runs for every type: a first open logs the first-open event and, if the debug
        // preference allows, posts the install event to Facebook; otherwise the app-open event is
        // logged. Both events carry the current notification permission state.
        if (isAppFirstOpen) {
            AnalyticsManager.requireInstance().trackNotificationOpen(
                host.getString(R.string.fa_first_open),
                areNotificationsEnabled,
            )
            if (DebugPrefs(host).isFbMobileAppInstallEnabled()) {
                sendFbMobileAppInstall()
            }
        } else {
            AnalyticsManager.requireInstance().trackNotificationOpen(
                host.getString(R.string.fa_app_open),
                areNotificationsEnabled,
            )
        }
    }

    // 觸發 Facebook App Install Event
    private fun sendFbMobileAppInstall() {
        // The post runs in a coroutine tied to the host's lifecycle, and any Throwable it raises
        // goes to ApiErrorHandler instead of propagating.
        host.lifecycleScope.launch {
            try {
                FbApiClient.postAppEvent(
                    host.getString(R.string.fb_app_id),
                    "MOBILE_APP_INSTALL",
                    1,
                    1,
                    IdManager.getDeviceId(),
                    FbComponent.getInstance().getAnonymousId(),
                )
            } catch (t: Throwable) {
                ApiErrorHandler.handle(t)
            }
        }
    }

    private fun trackUtmUri(uriStr: String) {
        val uri = Uri.parse(uriStr)
        // A link is reported as a deep link only when UTMExtractor finds UTM parameters in it; any
        // other link is dropped without an event.
        if (UTMExtractor.hasUtmParameters(uri)) {
            AnalyticsManager.requireInstance().trackDeepLink(uri)
        }
    }

    private fun buildIntent(
        type: IntentType,
        intentCreator: MainActivityIntentCreator = MainActivityIntentCreator(WeakReference(host)),
    ) {
        // Every launch marks the MainActivity intent as coming from the welcome page, before any
        // branch adds its own extras.
        intentCreator.putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)
        // An optional second intent is launched above MainActivity; six of the eight branches
        // leave it null, so only MainActivity starts.
        val mainActivityIntent: Intent?
        when (type) {
            IntentType.ShouldLogin -> {
                // Login opens the login module's activity on top, with default
                // LoginMainActivityArgs as its extras.
                mainActivityIntent = Intent(host, loginActivityClass)
                val extra = LoginMainActivityArgs().toBundle()
                mainActivityIntent.putExtras(extra)
            }

            IntentType.ExpressLogin -> {
                mainActivityIntent = null
                // Express login only flags MainActivity and hands the link to
                // DeepLinkActionParser, which runs before anything is launched.
                intentCreator.putExtra("com.torlanix.welcomepageactivity.express.login.process", true)
                expressLoginLink?.let { handleDeepLink(it) }
            }

            IntentType.Redirect -> {
                // With the redirect flag, a separate intent to the class chosen by
                // RedirectIntentBuilder carries all host extras and starts above MainActivity;
                // without the flag, the host extras go straight onto the MainActivity intent.
                if (hasRedirectFlagExtra(host.intent)) {
                    mainActivityIntent = Intent(host, getRedirectClass(host.intent))
                    mainActivityIntent.putExtras(host.intent)
                } else {
                    mainActivityIntent = null
                    intentCreator.putExtras(host.intent.extras)
                }
            }

            IntentType.FacebookAppLink -> {
                mainActivityIntent = null
                // The link is non-null here because FacebookAppLink is chosen only for a non-null
                // facebookAppLink; each link branch below relies on the same check.
                intentCreator.setData(Uri.parse(facebookAppLink))
            }

            IntentType.AppsLink -> {
                mainActivityIntent = null
                val bundle = Bundle()
                // Each link branch adds a boolean extra naming its source, alongside the link that
                // is set as the intent data.
                bundle.putBoolean("com.torlanix.welcomepageactivity.from.appslink", true)
                intentCreator.putExtras(bundle)
                intentCreator.setData(Uri.parse(appsLink))
            }

            IntentType.InstantAppLink -> {
                mainActivityIntent = null
                val bundle = Bundle()
                bundle.putBoolean("com.torlanix.welcomepageactivity.from.instantapplink", true)
                intentCreator.putExtras(bundle)
                intentCreator.setData(Uri.parse(instantAppLink))
            }

            IntentType.CpdlAppLink -> {
                mainActivityIntent = null
                val bundle = Bundle()
                bundle.putBoolean("com.torlanix.welcomepageactivity.from.cpdlapplink", true)
                intentCreator.putExtras(bundle)
                intentCreator.setData(Uri.parse(cpdlAppLink))
            }

            IntentType.Other -> {
                mainActivityIntent = null
                // Other passes all host extras through and, when the URL extra exists, also sets
                // it as the intent data.
                intentCreator.putExtras(host.intent.extras)
                val url = host.intent?.extras?.getString(KEY_EXTRA_URL)
                if (url != null) {
                    intentCreator.setData(Uri.parse(url))
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Debug option: show the campaign detail of a UTM data uri before launching
        if (DebugPrefs(host).isCampaignDetailDialogEnabled()) {
            // Only data set by a link branch or by the Other URL can bring up the dialog; the
            // remaining types launch at once.
            val data = intentCreator.intent?.data
            if (data != null) {
                if (UTMExtractor.hasUtmParameters(data)) {
                    host.runOnUiThread {
                        DialogUtils.createConfirmDialog(
                            host,
                            "Campaign Detail",
                            data.toString(),
                            DialogInterface.OnClickListener { _, _ ->
                                intentCreator.startActivities(mainActivityIntent)
                                host.finish()
                            },
                        ).show()
                    }
                    // Returning here stops the launch below from firing as well; without it, the
                    // activities would start twice and the dialog would show over a finished host.
                    return
                }
            }
        }
        // MainActivity goes first and mainActivityIntent, if any, goes on top; finishing then
        // takes the welcome page off the back stack.
        intentCreator.startActivities(mainActivityIntent)
        host.finish()
    }

    val loginActivityClass: Class<*>
        get() = ModuleProvider.getInstance().getLoginModuleProvider().getLoginActivityClass()

    private fun getRedirectClass(intent: Intent?): Class<*> {
        return RedirectIntentBuilder.getRedirectClass(intent)
    }

    /**
     * Types are checked in a fixed order and the first match wins. For example, with both
     * expressLoginLink and facebookAppLink set, the result is ExpressLogin; with no login prompt,
     * no link and no redirect extra, it is Other.
     */
    private val intentType: IntentType
        get() {
            val type: IntentType
            // ShouldLogin is chosen whenever LoginStatusHelper says to prompt for login, ahead of
            // every link.
            if (isLoggedIn) {
                type = IntentType.ShouldLogin
            } else if (expressLoginLink != null) {
                type = IntentType.ExpressLogin
            } else if (hasRedirectExtra(host.intent)) {
                type = IntentType.Redirect
            } else if (facebookAppLink != null) {
                type = IntentType.FacebookAppLink
            } else if (appsLink != null) {
                type = IntentType.AppsLink
            } else if (instantAppLink != null) {
                type = IntentType.InstantAppLink
            } else if (cpdlAppLink != null) {
                type = IntentType.CpdlAppLink
            } else {
                type = IntentType.Other
            }
            return type
        }

    // Whether the intent carries the redirect flag extra
    private fun hasRedirectFlagExtra(intent: Intent?): Boolean {
        return intent?.extras?.containsKey(RedirectIntentBuilder.REDIRECT_FLAG_KEY) == true
    }

    private val isLoggedIn: Boolean
        get() {
            return LoginStatusHelper.shouldPromptLogin()
        }

    private fun handleDeepLink(value: String) {
        DeepLinkActionParser(host).parse(value)
    }

    private val areNotificationsEnabled: Boolean
        get() {
            return NotificationManagerCompat.from(host).areNotificationsEnabled()
        }

    // Whether the intent carries the redirect extra
    private fun hasRedirectExtra(intent: Intent?): Boolean {
        // The redirect extra selects the Redirect type, while the separate flag extra decides
        // whether buildIntent also starts a redirect intent.
        return intent?.extras?.containsKey(RedirectIntentBuilder.REDIRECT_KEY) == true
    }

    private enum class IntentType {
        ShouldLogin,
        ExpressLogin,
        Redirect,
        FacebookAppLink,
        AppsLink,
        InstantAppLink,
        CpdlAppLink,
        Other,
    }

    companion object {
        private const val KEY_EXTRA_URL = "com.torlanix.welcomepageactivity.url"
    }
}
