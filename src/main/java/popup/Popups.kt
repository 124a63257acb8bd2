package popup

import com.torlanix.core.AppContext
import dialog.DialogQueue
import preference.PreferenceStore

/** The adult-content confirmation: required for a shop that sells adult goods until the visitor confirms. */
object AdultCensorPopup {
    private const val KEY_REQUIRED = "com.torlanix.adultcensor.required"
    private const val KEY_CONFIRMED = "com.torlanix.adultcensor.confirmed"

    /** Whether the prompt may be dismissed; null leaves it to the stored preference. */
    var cancelable: Boolean? = null

    private val prefs get() = PreferenceStore.from(AppContext.getInstance().context).sharedPreferences

    fun isRequired(): Boolean = prefs.getBoolean(KEY_REQUIRED, false) && !prefs.getBoolean(KEY_CONFIRMED, false)

    /** The shop's setting, kept for the next start's first check. */
    fun setRequired(required: Boolean) {
        prefs.edit().putBoolean(KEY_REQUIRED, required).apply()
    }

    fun confirm() {
        prefs.edit().putBoolean(KEY_CONFIRMED, true).apply()
    }
}

/** The popup built for this launch, if any. */
object PopupCache {
    var popup: Any? = null
        private set

    fun set(popup: Any?) {
        this.popup = popup
    }
}

/** The home's dialogs go through one queue, one at a time. */
class PopupDialogController(val queue: DialogQueue)
