package com.torlanix.base.utils.ui

import android.graphics.Color

/** The shop's theme colours for views the CMS theme colours. */
class CmsColor private constructor() {
    val highlightColor: Int = Color.parseColor("#E53935")

    fun getActionBarIconColor(): Int = Color.parseColor("#333333")

    companion object {
        private val instance = CmsColor()

        @JvmStatic
        fun getInstance(): CmsColor = instance
    }
}
