package com.torlanix.servicedescription

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One step of the service introduction; a completed step is ticked. */
class ServiceDescriptionChildView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var isCompleted = false
        private set

    fun markCompleted() {
        if (isCompleted) return
        isCompleted = true
        text = "\u2713 $text"
    }
}
