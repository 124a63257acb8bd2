package com.torlanix.utils

import android.view.View
import com.torlanix.R

/** Content descriptions that name views for accessibility services and UI tests. */
object ContentDescriptionUtils {
    @JvmStatic
    fun setTransactionTabDescription(view: View) {
        view.contentDescription = view.context.getString(R.string.content_desc_loyalty_point_transaction_tab)
    }

    @JvmStatic
    fun setValidPointTabDescription(view: View) {
        view.contentDescription = view.context.getString(R.string.content_desc_loyalty_point_valid_point_tab)
    }

    /** Names [view] by [description] (e.g. a product card by its sale page id or code). */
    @JvmStatic
    fun setContentDescription(view: View, description: String) {
        view.contentDescription = description
    }
}
