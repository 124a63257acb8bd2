package preference

import android.content.Context
import android.content.SharedPreferences

/** The app's own preference file. */
class AppPreferences(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.torlanix.app.preferences", Context.MODE_PRIVATE)
}

/** The package's default preference file: the e-coupon share flags live here, for every reader and writer. */
object DefaultPreferences {
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/** A preference file of the app's stores (GUID, adult censor). */
class PreferenceStore private constructor(val sharedPreferences: SharedPreferences) {
    companion object {
        fun from(context: Context): PreferenceStore =
            PreferenceStore(context.getSharedPreferences("com.torlanix.app.store", Context.MODE_PRIVATE))
    }
}
