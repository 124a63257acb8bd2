package com.torlanix.theme

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Backgrounds of buttons that cannot be pressed: sold out (dark grey) and disabled (light grey). */
object AppCompatTintUtil {
    @JvmStatic
    fun getSoldOutButtonBackground(): Drawable = GradientDrawable().apply { setColor(Color.parseColor("#666666")) }

    @JvmStatic
    fun getDisabledButtonBackground(): Drawable = GradientDrawable().apply { setColor(Color.parseColor("#DDDDDD")) }
}
