package push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the device lets the app post notifications. */
class PushPermissionChecker(private val context: Context) {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
