/*
 * Header row of the review preview list. It shows the star level, a review-count text with
 * clickable link spans, and an optional "see all" entry with an arrow. bindData drives everything:
 * it sets the star text, enables link handling, and decides whether the see-all entry shows.
 * Tapping see-all goes through onSeeAllClicked to openReviewsPage, which logs an analytics event
 * and then navigates. Tapping a link in the count text only logs analytics, labelled with the
 * string that buildReviewLinkText hands to the callback.
 */
package com.torlanix.product.secondscreen.viewholder

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.torlanix.R
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.utils.bindView
import com.torlanix.base.utils.toDecimalString
import com.torlanix.base.views.multiadapter.MultiViewHolder
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.product.secondscreen.model.ProductReviewPreviewHeaderModel
import com.torlanix.utils.ActivityNavUtils

class ProductReviewPreviewHeaderViewHolder(itemView: View) :
    MultiViewHolder<ProductReviewPreviewHeaderModel>(itemView) {

    val context = itemView.context

    private val mTextStarLevel: TextView by itemView.bindView(R.id.product_review_header_star_level)

    private val mTextReviewsQty: TextView by itemView.bindView(R.id.product_review_header_reviews_qty)

    private val mTextSeeAll: TextView by itemView.bindView(R.id.see_all_text)

    private val mArrow: TextView by itemView.bindView(R.id.arrow_icon)

    /**
     * Link taps only record analytics here and do not navigate. The label is whatever string the
     * link builder passes back.
     */
    private fun onLinkClicked(model: ProductReviewPreviewHeaderModel, string: String) {
        AnalyticsManager.getInstance()?.trackContentClick(
            context.getString(com.torlanix.module.base.R.string.fa_salepage_review_content),
            null,
            string,
            context.getString(com.torlanix.module.base.R.string.fa_sale_page),
            "${model.salePageId}",
            TorlaNixWSConfig.getSalePageUrl(
                "${model.salePageId}"
            ),
        )
    }

    private fun onSeeAllClicked(salePageId: Int, inflate: View) {
        openReviewsPage(salePageId)
    }

    override fun bindData(element: ProductReviewPreviewHeaderModel, position: Int) {
        mTextStarLevel.text = element.starLevel.toDecimalString(1)
        // Without LinkMovementMethod, clickable spans in the count text would draw but would not
        // react to taps.
        mTextReviewsQty.movementMethod = LinkMovementMethod.getInstance()
        updateSeeAllEntry(element.shouldShowSeeAllEntry, element.salePageId)
        // The lambda captures this bind's element, so link clicks report the sale page currently
        // shown.
        mTextReviewsQty.text = buildReviewLinkText(context, element.reviewsQty, "${element.salePageId}") {
            onLinkClicked(element, it)
        }
    }

    /**
     * The event label is the "show more" string resource, and the id is sent as its decimal string
     * for both the analytics URL and navigation.
     */
    fun openReviewsPage(salePageId: Int) {
        AnalyticsManager.getInstance()?.trackContentClick(
            context.getString(com.torlanix.module.base.R.string.fa_salepage_review_content),
            null,
            itemView.context.getString(R.string.product_salepage_review_show_more),
            context.getString(com.torlanix.module.base.R.string.fa_sale_page),
            "$salePageId",
            TorlaNixWSConfig.getSalePageUrl(
                "$salePageId"
            ),
        )
        ActivityNavUtils.navigateToProductReview(itemView.context, "$salePageId")
    }

    /**
     * The listener is recreated on each call, so it always carries the latest salePageId.
     */
    fun showSeeAllEntry(salePageId: Int) {
        mArrow.visibility = View.VISIBLE
        mTextSeeAll.visibility = View.VISIBLE
        mTextSeeAll.setOnClickListener {
            onSeeAllClicked(
                salePageId,
                it
            )
        }
    }

    /**
     * The else branch must hide both views explicitly. Holders are recycled, so a row that once
     * showed the entry would otherwise keep it visible.
     */
    fun updateSeeAllEntry(shouldShowSeeAllEntry: Boolean, salePageId: Int) {
        if (shouldShowSeeAllEntry) {
            showSeeAllEntry(salePageId)
        } else {
            mTextSeeAll.visibility = View.GONE
            mArrow.visibility = View.GONE
        }
    }
}
