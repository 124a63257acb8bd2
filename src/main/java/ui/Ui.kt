package ui

import android.graphics.Color
import android.widget.Button

/** How far down the activity's callbacks a helper runs. */
enum class CallbackLevel { LevelZero }

/** The shop's colours for the app's buttons. */
class ThemeManager private constructor() {
    var primaryColor: Int = Color.parseColor("#1E6FD9")

    fun styleOrderListButton(button: Button) {
        button.setTextColor(primaryColor)
    }

    fun styleConfirmButton(button: Button) {
        button.setBackgroundColor(primaryColor)
        button.setTextColor(Color.WHITE)
    }

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
