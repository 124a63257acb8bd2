/*
 * ProductPageFragment calls bindCustomFields and addSections with the same ProductSectionsData.
 * Missing data falls back to empty values. No review preview becomes an empty one (no review, zero
 * count, 0.0 stars), and no metafields become an empty map. No activities means no activities row,
 * and no qualifying review means no preview. The delivery & payment list is added on every call.
 */
package com.torlanix.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.torlanix.R
import com.torlanix.customfield.CustomFieldTemplateSource
import com.torlanix.customfield.productpage.ProductPageCustomFieldView
import com.torlanix.product.activities.ProductActivityDialogFragment
import com.torlanix.product.data.ProductSectionsData
import com.torlanix.product.data.SalePageReviewPreview
import com.torlanix.product.deliverypayment.DeliveryPaymentDataWrapper
import com.torlanix.product.deliverypayment.DeliveryPaymentSection
import com.torlanix.product.secondscreen.model.ProductReviewPreviewFooterModel
import com.torlanix.product.secondscreen.model.ProductReviewPreviewHeaderModel
import com.torlanix.product.secondscreen.viewholder.ProductReviewPreviewFooterViewHolder
import com.torlanix.product.secondscreen.viewholder.ProductReviewPreviewHeaderViewHolder

/**
 * Fills the product page's sections from its sale page: the custom fields (the shop's product page template, else the
 * default one), a row that opens the applicable activities sheet, the review preview and the delivery & payment list.
 */
object ProductPageSections {
    /** The height of the delivery & payment list, which scrolls inside the page. */
    private const val DELIVERY_PAYMENT_HEIGHT_DP = 360

    /**
     * Uses the shop's product-page template unless it is empty, in which case
     * ProductPageCustomFieldView's default template is used. isOnlyInStore is always false here.
     */
    fun bindCustomFields(view: ProductPageCustomFieldView, salePageId: Int, title: String, systemTags: List<String>, data: ProductSectionsData) {
        view.bindContent(
            salePageId, title, systemTags,
            data.reviewPreview ?: SalePageReviewPreview(false, 0, 0.0),
            CustomFieldTemplateSource.productPageFields.ifEmpty { ProductPageCustomFieldView.defaultTemplate },
            data.metafields.orEmpty(), isOnlyInStore = false,
        )
    }

    /** Adds the activities row, the review preview and the delivery & payment list to [container], in that order. */
    fun addSections(fragment: Fragment, container: LinearLayout, salePageId: Int, data: ProductSectionsData) {
        val context = container.context
        val inflater = LayoutInflater.from(context)
        val activities = data.applicableActivityList.orEmpty()
        // The row exists only when at least one activity applies. Its text is formatted with the
        // count, so three activities format the string with 3.
        if (activities.isNotEmpty()) {
            val row = inflater.inflate(R.layout.product_applicable_activity_row, container, false) as TextView
            row.text = context.getString(R.string.product_applicable_activity_row, activities.size)
            row.setOnClickListener {
                // The sheet is shown on the fragment's child fragment manager, so it belongs to
                // the product page's fragment.
                ProductActivityDialogFragment.newInstance(activities).show(fragment.childFragmentManager, "applicable_activities")
            }
            container.addView(row)
        }
        // The preview needs both hasReview and a count above zero, so a page that takes reviews
        // but has 0 comments gets no header or footer.
        data.reviewPreview?.takeIf { it.hasReview && it.commentCount > 0 }?.let { review ->
            val header = inflater.inflate(R.layout.product_review_preview_header, container, false)
            // The header and footer are bound through their view holders without a list, then
            // added header first.
            ProductReviewPreviewHeaderViewHolder(header).bindData(ProductReviewPreviewHeaderModel(review.starRatio, review.commentCount, true, salePageId), 0)
            val footer = inflater.inflate(R.layout.product_review_preview_footer, container, false)
            ProductReviewPreviewFooterViewHolder(footer).bindData(ProductReviewPreviewFooterModel(salePageId), 1)
            container.addView(header)
            container.addView(footer)
        }
        // The delivery & payment content is a lazy list, so it needs a bounded height inside the
        // page. It gets 360 dp times the screen density, which is 1080 px at density 3.0.
        val deliveryPayment = ComposeView(context)
        container.addView(deliveryPayment, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (DELIVERY_PAYMENT_HEIGHT_DP * context.resources.displayMetrics.density).toInt()))
        // The fragment's view lifecycle owner scopes the section's server request, so the request
        // is cancelled when the view is destroyed.
        DeliveryPaymentSection.bind(deliveryPayment, fragment.viewLifecycleOwner, DeliveryPaymentDataWrapper(
            data.payProfileTypeList, data.shippingTypeList, data.shopInstallmentList, data.storePayList, data.hasShippingCoupon))
    }
}
