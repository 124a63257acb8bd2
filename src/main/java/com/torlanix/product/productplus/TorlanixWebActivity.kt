package com.torlanix.product.productplus

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

object TorlanixWebActivity {
    /** Shows the scale hint layout while the page is pinched, and hides it a moment after. */
    class MyHandler : Handler(Looper.getMainLooper()) {
        private var scaleLayout: LinearLayout? = null

        fun setScaleLayout(layout: LinearLayout) {
            scaleLayout = layout
        }

        fun onScaling(scaling: Boolean) {
            removeCallbacksAndMessages(null)
            if (scaling) scaleLayout?.visibility = View.VISIBLE else postDelayed({ scaleLayout?.visibility = View.GONE }, HIDE_DELAY_MS)
        }

        private companion object {
            const val HIDE_DELAY_MS = 1000L
        }
    }
}
