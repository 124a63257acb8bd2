package com.torlanix.base.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/** A numbered list ("1. ...") of [items], one a line, wrapped lines indented by [margin] px. */
object OrderListTextGenerator {
    @JvmStatic
    fun generate(items: List<String>?, margin: Int): CharSequence {
        val text = SpannableStringBuilder()
        items.orEmpty().forEachIndexed { i, item ->
            if (i > 0) text.append("\n")
            val start = text.length
            text.append("${i + 1}. ").append(item)
            text.setSpan(LeadingMarginSpan.Standard(0, margin), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
