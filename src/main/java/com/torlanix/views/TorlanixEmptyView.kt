package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** The "nothing here" text of a list screen (in a FrameLayout): centred, or pinned to the top. */
class TorlanixEmptyView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setGravityCenter() {
        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            topMargin = 0
        }
    }

    /** Pinned to the top, [marginTop] pixels down. */
    fun setMarginTopWithGravityTop(marginTop: Int) {
        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = marginTop
        }
    }
}
