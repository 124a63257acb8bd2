package com.torlanix.base.compose

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.torlanix.base.utils.ui.CmsColor

/** The shop's CMS colours for Compose; [Local] holds the shop's own unless a screen provides others. */
class ComposeCmsColor(val themeColor: Color) {
    companion object {
        val Local = staticCompositionLocalOf { ComposeCmsColor(Color(CmsColor.getInstance().highlightColor)) }
    }
}
