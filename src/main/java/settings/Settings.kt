/*
 * Holds the app's feature switches and two small preference stores for referral codes that wait to
 * be sent, each in its own private preference file.
 */
package settings

import android.content.Context

/** The app's feature switches. */
enum class FeatureType { ECoupon }

/** The employee referral code a member entered, waiting to be sent. */
class EmployeeReferralCodeInfo(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.employee.referral", Context.MODE_PRIVATE)

    /**
     * Reads true only when the flag is stored and a code is saved. An empty saved code therefore
     * reads false, even right after save.
     */
    var isNeedToSend: Boolean
        get() = prefs.getBoolean(KEY_NEED_TO_SEND, false) && getReferralCode().isNotEmpty()
        set(value) = prefs.edit().putBoolean(KEY_NEED_TO_SEND, value).apply()

    /**
     * An empty string when nothing is saved.
     */
    val salesId: String
        get() = prefs.getString(KEY_SALES_ID, "").orEmpty()

    /** -1: no store. */
    val storeId: Int
        get() = prefs.getInt(KEY_STORE_ID, -1)

    fun getReferralCode(): String = prefs.getString(KEY_CODE, "").orEmpty()

    /**
     * Writes the code, the sales id, the store id and the need-to-send flag in one edit, so a
     * reader never sees the code without the flag.
     */
    fun save(code: String, salesId: String, storeId: Int) {
        prefs.edit().putString(KEY_CODE, code).putString(KEY_SALES_ID, salesId).putInt(KEY_STORE_ID, storeId)
            .putBoolean(KEY_NEED_TO_SEND, true).apply()
    }

    private companion object {
        const val KEY_CODE = "code"
        const val KEY_SALES_ID = "salesId"
        const val KEY_STORE_ID = "storeId"
        const val KEY_NEED_TO_SEND = "needToSend"
    }
}

/** The LINE friend-referral code the launch link carried, until it is sent. */
class LineFrCodeStore(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.line.fr", Context.MODE_PRIVATE)

    /**
     * An empty string when no code is stored. Setting an empty string makes it read as none again.
     */
    var frCode: String
        get() = prefs.getString("frCode", "").orEmpty()
        set(value) = prefs.edit().putString("frCode", value).apply()
}
