package common

import android.app.Activity
import app.R

/** The window style of the classic home: its theme has no window action bar, as the toolbar is the bar. */
class ActivityStyle(val themeRes: Int) {
    companion object {
        fun apply(activity: Activity, callback: (ActivityStyle) -> Unit) {
            callback(ActivityStyle(R.style.Theme_TorlaNix_Main))
        }
    }
}

/** What the server advises for this app version. */
data class AppUpdateInfo(val isForced: Boolean, val latestVersion: String, val updateUrl: String)

/** Who referred this install, and through which channel. */
object Referee {
    enum class Source(val value: String) {
        EMPLOYEE_REFERRAL_CODE("EmployeeReferralCode"),
        LINE_FR("LineFR"),
    }
}
