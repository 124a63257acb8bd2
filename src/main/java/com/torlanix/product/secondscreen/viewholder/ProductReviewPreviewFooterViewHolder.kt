/*
 * Footer row of the review preview list that opens the full review screen. Binding sets a click
 * listener on the whole row. A click first logs a content-click analytics event, using the
 * footer's current text as its label and the sale page id and URL. It then navigates to the
 * product review screen for that sale page.
 */
package com.torlanix.product.secondscreen.viewholder

import android.view.View
import android.widget.TextView
import com.torlanix.R
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.views.multiadapter.MultiViewHolder
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.product.secondscreen.model.ProductReviewPreviewFooterModel
import com.torlanix.utils.ActivityNavUtils

class ProductReviewPreviewFooterViewHolder(itemView: View) : MultiViewHolder<ProductReviewPreviewFooterModel>(itemView) {

    val context = itemView.context

    val footerText = itemView.findViewById<TextView>(R.id.product_review_footer_text)

    /**
     * A null model turns every id argument into an empty string. The bind path always passes a
     * non-null element, so only other callers could reach that case.
     */
    private fun onFooterClicked(model: ProductReviewPreviewFooterModel?, inflate: View) {
        AnalyticsManager.getInstance()?.trackContentClick(
            context.getString(com.torlanix.module.base.R.string.fa_salepage_review_content),
            null,
            footerText.text.toString(),
            context.getString(com.torlanix.module.base.R.string.fa_sale_page),
            if (model == null) "" else "${model.salePageId}",
            TorlaNixWSConfig.getSalePageUrl(
                if (model == null) "" else "${model.salePageId}"
            ),
        )
        // The clicked view's context is used to start navigation, rather than the context field
        // captured when the holder was created.
        ActivityNavUtils.navigateToProductReview(
            (inflate.context),
            if (model == null) "" else "${model.salePageId}"
        )
    }

    override fun bindData(element: ProductReviewPreviewFooterModel, position: Int) {
        // Each bind replaces the listener, so a recycled holder opens the page of the element it
        // was bound to last.
        itemView.setOnClickListener { this@ProductReviewPreviewFooterViewHolder.onFooterClicked(element, it) }
    }
}
