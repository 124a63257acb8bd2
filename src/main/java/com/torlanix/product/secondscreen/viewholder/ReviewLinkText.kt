package com.torlanix.product.secondscreen.viewholder

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.torlanix.R
import com.torlanix.utils.ActivityNavUtils

/** "N reviews" as a link: a tap hands the text to [onClick] (tracking), then opens the sale page's reviews. */
fun buildReviewLinkText(context: Context, reviewsQty: Int, salePageId: String, onClick: (String) -> Unit): CharSequence {
    val text = context.resources.getQuantityString(R.plurals.product_review_count, reviewsQty, reviewsQty)
    return SpannableString(text).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick(text)
                ActivityNavUtils.navigateToProductReview(widget.context, salePageId)
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
