/*
 * Builds one equal-width tab per adapter page inside a horizontally scrolling strip. A page-change
 * listener keeps the selected tab in step with the pager. A pager without an adapter gives an
 * empty strip. Tabs reflect the adapter only as it is at the time of the setViewPager call, so
 * later adapter changes need another call.
 */
package com.torlanix.base.views.toolbartab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** A strip of tabs, one per page of a ViewPager: tapping a tab turns to its page, the current one is selected. */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    private val strip = LinearLayout(context).also { addView(it) }
    private var viewPager: ViewPager? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        isFillViewport = true
    }

    fun setViewPager(pager: ViewPager) {
        // Detaches from any earlier pager first, so a second binding never leaves two pagers
        // driving the same strip.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        strip.removeAllViews()
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            strip.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener { pager.currentItem = i }
            }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Marks the current page now, because onPageSelected fires only on later changes.
        select(pager.currentItem)
        pager.addOnPageChangeListener(pageListener)
    }

    private fun select(position: Int) {
        for (i in 0 until strip.childCount) strip.getChildAt(i).isSelected = i == position
    }

    fun getTabView(position: Int): View? = strip.getChildAt(position)
}
