package app

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.torlanix.ActionController
import com.torlanix.MainActivity
import com.torlanix.base.router.buildNavigator
import popup.AdultCensorPopup
import shop.ShopConfig

/** Shows the step's dialog; the sequence goes on when the dialog is dismissed. */
private fun MainActivity.showStep(builder: AlertDialog.Builder) {
    pauseActionController()
    builder.setOnDismissListener { resumeActionController() }.show()
}

/** The shop has turned the app off: a dialog that cannot be passed, and leaving closes the app. */
class AppDisableObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        activity.pauseActionController()
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_disable_title)
            .setMessage(R.string.app_disable_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> activity.finish() }
            .show()
    }
}

/** The adult-content confirmation asks for a member: opens the login screen, if the login module is there. */
class ForceLoginObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        LOGIN_ROUTE.buildNavigator()?.navigate(activity)
        activity.resumeActionController()
    }
}

private const val LOGIN_ROUTE = "com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivity"

/** Asks for the notification permission once; the flag is kept under its key as written ("reuqest"). */
class NotificationPermissionObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        activity.prefs.sharedPreferences.edit().putBoolean(KEY, true).apply()
        activity.notificationPermissionGranted = true
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
        }
        activity.resumeActionController()
    }

    companion object {
        const val KEY = "com.torlanix.reuqest.post.notification.permission"
        const val REQUEST_CODE = 1001
    }
}

/** The launch came from the home-screen widget: shows the member's barcode for the widget's action. */
class BarcodeDialogObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        val action = ActionController.widgetAction ?: return activity.resumeActionController()
        ActionController.widgetAction = null
        activity.showStep(
            AlertDialog.Builder(activity).setTitle(R.string.barcode_dialog_title)
                .setMessage(action.name).setPositiveButton(R.string.ok, null)
        )
    }
}

/** The shop sells adult goods: the visitor confirms being of age; a refusal leaves the app. */
class AdultCensorObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        activity.pauseActionController()
        AlertDialog.Builder(activity).setTitle(R.string.adult_censor_title).setMessage(R.string.adult_censor_message)
            .setCancelable(AdultCensorPopup.cancelable ?: true)
            .setPositiveButton(R.string.adult_censor_confirm) { _, _ -> AdultCensorPopup.confirm() }
            .setNegativeButton(R.string.cancel) { _, _ -> activity.finish() }
            .setOnDismissListener { activity.resumeActionController() }
            .show()
    }
}

/** The shop's popup ad, when the launch has one. */
class PopupAdObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        val ad = activity.popupAd ?: return activity.resumeActionController()
        activity.firstPopupGroupState.shown = true
        activity.showStep(
            AlertDialog.Builder(activity).setTitle(ad.title).setPositiveButton(R.string.ok) { _, _ ->
                ad.linkUrl?.buildNavigator()?.navigate(activity)
            }.setNegativeButton(R.string.cancel, null)
        )
    }
}

/** The shop's announcement, after every other gate. */
class AnnouncementObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        val announcement = AnnouncementStore.pending ?: return activity.resumeActionController()
        AnnouncementStore.pending = null
        activity.showStep(
            AlertDialog.Builder(activity).setTitle(announcement.title).setMessage(announcement.content)
                .setPositiveButton(R.string.ecoupon_dialog_promotion_i_know, null)
        )
    }
}

/** Tells the member that coupons are waiting to be taken and shared. */
class ECouponShareObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        val count = activity.ecouponViewModelProvider2.value.shareableCount
        activity.showStep(
            AlertDialog.Builder(activity).setTitle(R.string.ecoupon_share_title)
                .setMessage(activity.getString(R.string.ecoupon_share_message, count))
                .setPositiveButton(R.string.ecoupon_dialog_promotion_i_know, null)
        )
    }
}

/** The employee referral code was sent: says so. */
class ReferralObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        Toast.makeText(activity, R.string.referral_sent, Toast.LENGTH_SHORT).show()
        activity.resumeActionController()
    }
}

/** Screenshot detection needs its permission asked once; the request is recorded. */
class ScreenshotPermissionObserver(private val activity: MainActivity) : (ActionController.ActionType) -> Unit {
    override fun invoke(type: ActionController.ActionType) {
        if (!activity.prefs.sharedPreferences.getBoolean("com.torlanix.reuqest.screenshot.detect.permission", false)) {
            MainActivity.markScreenshotPermissionRequested(activity)
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.DETECT_SCREEN_CAPTURE), REQUEST_CODE)
            }
        }
        activity.resumeActionController()
    }

    companion object {
        const val REQUEST_CODE = 1002
    }
}

/** The shop's config came back: the home's toolbar shows the shop's name. */
class ShopEventObserver(private val activity: MainActivity) : (ShopConfig) -> Unit {
    override fun invoke(config: ShopConfig) {
        activity.supportActionBar?.title = config.shopName
    }
}
