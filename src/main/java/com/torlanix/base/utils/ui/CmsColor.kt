package com.torlanix.base.utils.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView

/** The shop's theme colours for views the CMS theme colours. */
class CmsColor private constructor() {
    val highlightColor: Int = Color.parseColor("#E53935")

    fun getActionBarIconColor(): Int = Color.parseColor("#333333")

    fun getBackgroundColor(): Int = Color.parseColor("#F5F5F5")

    /** A theme-coloured button with white text. */
    fun setButtonStyle(button: Button) {
        button.backgroundTintList = ColorStateList.valueOf(highlightColor)
        button.setTextColor(Color.WHITE)
    }

    /** A white button with theme-coloured text, beside a theme-coloured one. */
    fun setSecondaryButtonStyle(button: Button) {
        button.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        button.setTextColor(highlightColor)
    }

    /** The add-to-cart button: theme-coloured with white text (it replaces a sold-out or disabled background). */
    fun applyAddShoppingCartButtonColor(button: TextView) {
        button.background = ColorDrawable(highlightColor)
        button.setTextColor(Color.WHITE)
    }

    companion object {
        private val instance = CmsColor()

        @JvmStatic
        fun getInstance(): CmsColor = instance
    }
}
