/*
 * Shows a product's applicable activities in a bottom sheet that fills three quarters of the
 * screen. newInstance puts the list into the fragment arguments. onCreateContentView builds a
 * ProductActivityView, binds that list and wires a tap so the sheet closes and then hands the
 * tapped activity to ApplicableActivityOnClickHelper. onAttach sets the sheet's size, and the
 * fragment lifecycle runs it before the content view is created.
 */
package com.torlanix.product.activities

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torlanix.base.utils.BackPressedHandler
import com.torlanix.base.utils.ui.UiUtils
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel

class ProductActivityDialogFragment : NyBottomSheetDialogFragment(), BackPressedHandler {

    companion object {
        fun newInstance(activitiesDetailModel: List<ProductApplicableActivityDetailModel>)
            : ProductActivityDialogFragment {
            return ProductActivityDialogFragment().apply {
                // Held in the arguments Bundle, so a fragment that the framework recreates binds
                // the same activities.
                arguments = Bundle().apply { putParcelableArrayList(ARG_ACTIVITIES, ArrayList(activitiesDetailModel)) }
            }
        }

        private const val ARG_ACTIVITIES = "com.torlanix.product.activities.ProductActivityDialogFragment.activities"
    }

    /**
     * Read from the arguments on every access; it is null when the fragment was built without
     * newInstance, and then nothing is bound.
     */
    private val activityDetailModels: List<ProductApplicableActivityDetailModel>?
        get() = arguments?.getParcelableArrayList(ARG_ACTIVITIES)
    private var activityView: ProductActivityView? = null
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ProductActivityView(context)
        activityView = view
        view.apply {
            activityDetailModels?.also { bindActivities(it) }
            val helper = ApplicableActivityOnClickHelper()
            // Inside apply, context resolves to the view's own context, which stays usable for
            // routing after dismiss has been called.
            setOnActivityClickListener { dismiss()
                helper.onActivityClicked(activityDetailModel = it, context)
            }

            setOnDismissListener { dismiss() }
        }
        return view
    }

    /**
     * Returning true consumes the back press, so it closes only this sheet.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val screenHeight = UiUtils.getScreenHeight(context)
        // For a 2000 px screen the sheet is 1500 px tall and gets a 500 px top margin, which pins
        // it to the bottom.
        val dialogHeight = (screenHeight * 0.75).toInt()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight).apply {
            gravity = Gravity.BOTTOM
            topMargin = screenHeight - dialogHeight
        }
        setDialogLayoutParams(params)
    }
}
