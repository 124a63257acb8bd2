/*
 * Turns hex colour strings into Compose colours, merging an optional 0 to 1 opacity in as a
 * leading alpha byte; input that parseColor rejects ends as Color.Transparent.
 */
package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.ui.graphics.Color

object DCStyleUtils {

    fun getColor(colorString: String?, alpha: Double? = null): Color {

        try {
            // With an alpha, no leading '#' check is made here; a malformed string makes
            // parseColor throw and the catch returns transparent.
            if(colorString != null && alpha != null){
                return Color(
                    android.graphics.Color.parseColor(
                        parseColorAlpha(alpha, colorString)
                    )
                )
            }
            else if(colorString != null && colorString.isNotBlank()) {
                if (colorString[0] == '#') {
                    return Color(
                        android.graphics.Color.parseColor(colorString)
                    )
                }
            }
        } catch (e: Exception) { return Color.Transparent
        }

        return Color.Transparent
    }

    fun parseColorAlpha(opacity: Double?, colorCode: String): String {
        // Opacity 0.5 gives 127.5, truncated to 127, hex 7f, so #FF0000 becomes #7fFF0000; 0.02
        // gives 5, padded to 05.
        val newValue = opacity?.let { it * 255 } ?: return colorCode
        val stringCopy = colorCode.replace("#", "")
        val builder = StringBuilder(stringCopy)

        val newValueInt = newValue.toInt()
        if(Integer.toHexString(newValueInt).length == 1)
            builder.insert(0, "#0${Integer.toHexString(newValue.toInt())}")
        else
            builder.insert(0, "#${Integer.toHexString(newValue.toInt())}")

        return builder.toString()
    }

}
