/*
 * Shows a pager of placeholder pages, one per image string, with a page counter pinned to the
 * bottom end corner. The adapter keeps no list of its own: it reads the images field on every
 * count and bind, so setImages must replace that field before notifying the adapter. The setImages
 * path and the pager's page-change callback both go through showPage, which is the only code that
 * writes the counter.
 */
package com.torlanix.product.firstscreen.ui.imagepagerv2

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The product's pictures, one page each, with the page number. The pictures are not fetched here:
 * each page is a plain placeholder that names its picture.
 */
class ImagePagerV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private val indicator = TextView(context)
    private var images: List<String> = emptyList()

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                setBackgroundColor(Color.LTGRAY)
            }) {}

            // Labels each page with the text after the last slash, e.g. img/p/1.jpg shows 1.jpg; a
            // string with no slash is shown whole.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = images[position].substringAfterLast('/')
            }

            override fun getItemCount() = images.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
    }

    fun setImages(urls: List<String>) {
        images = urls
        pager.adapter?.notifyDataSetChanged()
        // Jumps without animation. If the pager is already on page 0, no page change is reported,
        // so showPage is called directly below.
        pager.setCurrentItem(0, false)
        showPage(0)
    }

    private fun showPage(position: Int) {
        // For example, index 2 of five images shows 3 / 5; an empty list clears the counter.
        indicator.text = if (images.isEmpty()) "" else "${position + 1} / ${images.size}"
    }
}
