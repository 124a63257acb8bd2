/*
 * Builds a vertical product-page header whose rows follow a list of template fields. bindContent
 * looks up each template field's key among the page's meta fields and three built-in keys, and
 * turns the matches into CustomField entries in template order. It then creates one child view per
 * entry: a title, system tags, a review header, or a text or label view chosen by display type.
 * Each call clears earlier children, and rows after the first get an 8dp top gap.
 */
package com.torlanix.customfield.productpage

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.base.utils.toDecimalString
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.core.model.bffmodel.scalar.MetaField
import com.torlanix.core.ui.UnitConverter
import com.torlanix.customfield.CustomField
import com.torlanix.customfield.DisplayType
import com.torlanix.customfield.MetaFieldType
import com.torlanix.customfield.TextWeight
import com.torlanix.customfield.createPrimaryLabelViews
import com.torlanix.customfield.createSecondaryLabelViews
import com.torlanix.customfield.applyTextFieldStyle
import com.torlanix.data.model.productcard.TemplateField
import com.torlanix.databinding.ProductReviewHeaderBinding
import com.torlanix.module.base.R
import com.torlanix.product.data.SalePageReviewPreview
import com.torlanix.product.firstscreen.ui.ProductTagView
import com.torlanix.product.secondscreen.viewholder.buildReviewLinkText
import com.torlanix.product.ui.FlowLayout

/**
 * Title, system tags and review header, in that order; every other property is an empty string.
 */
private val DEFAULT_TEMPLATE = listOf(
    TemplateField("salepage_title", "", "", "", "", ""),
    TemplateField("salepage_system_tag", "", "", "", "", ""),
    TemplateField("salepage_comment", "", "", "", "", ""),
)

class ProductPageCustomFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun bindContent(
        salePageId: Int,
        title: String,
        systemTags: List<String>,
        reviewInfo: SalePageReviewPreview,
        templateFields: List<TemplateField>,
        metaFields: Map<String, MetaField>,
        isOnlyInStore: Boolean
    ) {
        // Copy of metaFields with the built-in keys forced present, so template entries for them
        // pass the lookup below; their MetaField.empty value is never used to pick a view, because
        // those keys are matched before display type.
        val templatesMap = metaFields.toMutableMap().apply {
            put("salepage_title", MetaField.empty)
            put("salepage_comment", MetaField.empty)
            // For a product sold only in store, the system tag key is not forced in, so its
            // template entry is dropped unless metaFields already has that key.
            if (!isOnlyInStore) put("salepage_system_tag", MetaField.empty)
        }
        // Template fields whose key has no entry in templatesMap are skipped; the rest keep the
        // template's order.
        val metaFieldList = templateFields
            .mapNotNull { field ->
                templatesMap[field.key]?.run {
                    CustomField(
                        key = field.key.orEmpty(),
                        value = value,
                        metaFieldType = MetaFieldType.fromString(type),
                        displayType = DisplayType.fromString(field.displayType),
                        textSize = field.textSize.orEmpty(),
                        textWeight = TextWeight.fromString(field.textWeight),
                        textColor = field.textColor.orEmpty(),
                    )
                }
            }

        // Rebinding replaces the previous rows instead of appending to them.
        removeAllViews()
        metaFieldList.forEachIndexed { index, field ->
            val view = when {
                field.key == "salepage_title" -> createTitleView(title)
                field.key == "salepage_comment" -> createReviewHeaderView(reviewInfo, salePageId)
                field.key == "salepage_system_tag" -> createTagsView(systemTags)
                field.displayType == DisplayType.Text -> createTextView(field)
                field.displayType == DisplayType.PrimaryLabel -> createPrimaryLabelView(field)
                field.displayType == DisplayType.SecondaryLabel -> createSecondaryLabelView(field)
                else -> null
            }
            if (view != null) {
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // index counts metaFieldList entries, not added views, so if the first entry
                // yields no view, the first child added still gets the 8dp top margin.
                if (index > 0) {
                    params.topMargin = dpToPx(8)
                }
                view.layoutParams = params
                addView(view)
            }
        }
    }

    private fun createTagsView(tags: List<String>): View {
        return ProductTagView(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Each tag text goes through PriceFormatHelper.parseWordingPrice before display.
            setTags(tags.map { PriceFormatHelper.parseWordingPrice(it) })
        }
    }

    private fun createTitleView(title: String) = TextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
        // Adds 5dp of extra spacing between lines; the title shows at most three lines, ellipsized
        // at the end.
        setLineSpacing(dpToPx(5).toFloat(), 1.0f)
        maxLines = 3
        setTextColor(ContextCompat.getColor(context, R.color.cms_color_black))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        setTypeface(typeface, Typeface.BOLD)
        text = title
    }

    private fun createReviewHeaderView(reviewInfo: SalePageReviewPreview, salePageId: Int): View? {
        // With no review or a zero comment count, no header is built and bindContent skips the
        // row.
        if (reviewInfo.hasReview && reviewInfo.commentCount > 0) {
            // Inflated without a parent; bindContent sets its layout params afterward.
            val binding = ProductReviewHeaderBinding.bind(inflate(context, com.torlanix.R.layout.product_review_header, null))
            binding.textViewStarAvgCount.text = reviewInfo.starRatio.toDecimalString(1)
            binding.reviewTitleTextView.movementMethod = LinkMovementMethod.getInstance()
            // The click callback forwards the value it receives as the review count to
            // trackReviewTitleClick.
            binding.reviewTitleTextView.text = buildReviewLinkText(this.context, reviewInfo.commentCount, salePageId.toString()) {
                trackReviewTitleClick(this, salePageId, it)
            }
            return binding.root
        }
        return null
    }

    private fun createTextView(field: CustomField): View = TextView(context).applyTextFieldStyle(field)

    // Labels wrap across lines, with 4dp of side and bottom spacing between items.
    private fun createPrimaryLabelView(field: CustomField) = FlowLayout(context).apply {
        itemSideMargin = dpToPx(4)
        itemBottomMargin = dpToPx(4)
        context.createPrimaryLabelViews(field).forEach { addView(it) }
    }

    private fun createSecondaryLabelView(field: CustomField) = FlowLayout(context).apply {
        itemSideMargin = dpToPx(4)
        itemBottomMargin = dpToPx(4)
        context.createSecondaryLabelViews(field).forEach { addView(it) }
    }

    private fun dpToPx(dp: Int) : Int = UnitConverter.dpToPx(dp, resources.displayMetrics)

    companion object {
        val defaultTemplate: List<TemplateField>
            get() {
                return DEFAULT_TEMPLATE
            }

        // Nothing is recorded when AnalyticsManager has no instance, because of the safe call.
        private fun trackReviewTitleClick(view: View, salePageId: Int, reviewCount: String) {
            AnalyticsManager.getInstance()?.trackContentClick(
                view.context.getString(R.string.fa_salepage_review_title),
                null,
                reviewCount,
                view.context.getString(R.string.fa_sale_page),
                salePageId.toString(),
                TorlaNixWSConfig.getSalePageUrl(salePageId.toString())
            )
        }
    }
}
