/*
 * Wraps an AddShoppingCartButton in a LinearLayout and switches it between add-to-cart, sold-out
 * and not-yet-on-sale states according to the sale page. The layout is inflated during
 * construction, and the inner button is looked up lazily from that inflated view. updateByStatus
 * picks the state, and bindSalePage restores the normal, enabled state. A progress dialog opens
 * when an add starts and closes when the button reports success.
 */
package com.torlanix.product.addshoppingcart

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.torlanix.R
import com.torlanix.base.utils.SoldOutTextUtil
import com.torlanix.base.utils.ui.CmsColor
import com.torlanix.data.enumator.SalePageStatus
import com.torlanix.data.model.insert.InsertItemResponse
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepage.isOutOfPlanPeriod
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.data.SalePageListingAdditionalInfo
import com.torlanix.theme.AppCompatTintUtil
import com.torlanix.ui.AddShoppingCartButton
import com.torlanix.ui.ShoppingCartProductMode

class ShoppingCartAddShoppingCartBtn(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The lookup first runs in setupViews, after view has been assigned; touching it earlier would
     * throw because view is lateinit.
     */
    private val mAddShoppingCartBtnLazy = lazy { findAddShoppingCartBtn() }

    private val mAddShoppingCartBtn: AddShoppingCartButton
        get() = mAddShoppingCartBtnLazy.value

    lateinit var view: View
    private var progressDialog: ProgressDialog? = null

    init {
        setupViews()
    }

    private fun findAddShoppingCartBtn(): AddShoppingCartButton {
        return view.findViewById(R.id.shoppingcart_add_shoppingcart_button)
    }

    /**
     * Does nothing when the dialog is absent or already hidden, so it can be called repeatedly.
     */
    fun dismissProgressDialog() {
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    private fun setupViews() {
        progressDialog = ProgressDialog(context)
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.shoppingcart_addshopingcart_btn, this, true)

        mAddShoppingCartBtn.setMode(ShoppingCartProductMode())
        // These callbacks tie the progress dialog to the button's add request: it shows on start
        // and is dismissed on success.
        mAddShoppingCartBtn.setonAddShoppingCartListener(object : AddShoppingCartButton.OnAddShoppingCart {
            override fun onAddSuccess(returnCode: InsertItemResponse) {
                dismissProgressDialog()
            }

            override fun onAddStart() {
                showProgressDialog()
            }
        })
        CmsColor.getInstance().applyAddShoppingCartButtonColor(mAddShoppingCartBtn)
    }

    /**
     * Every enabled flag and the label are reset because the same view may be coming back from a
     * disabled state.
     */
    fun bindSalePage(
        salePage: SalePageWrapper?,
        regularOrder: SalePageRegularOrder?,
        memberCollectionIds: List<String?>?,
        additionalInfo: SalePageListingAdditionalInfo?,
    ) {
        isEnabled = true
        setOnClickListener(null) // 原生的setOnClickListener, 因為要用來阻擋disabled按鈕, 所以要reset
        mAddShoppingCartBtn.run {
            isEnabled = true
            this.salePageWrapper = salePage
            this.salePageRegularOrder = regularOrder
            this.setMemberCollectionIds(memberCollectionIds)
            this.additionalInfo = additionalInfo
            this.isEnablePromotionPrice = true
            setText(R.string.btn_label_addtocart)
        }
        // Applied again because the sold-out and not-yet-on-sale states replace the button
        // background.
        CmsColor.getInstance().applyAddShoppingCartButtonColor(mAddShoppingCartBtn)
    }

    private fun showSoldOut() {
        isEnabled = false
        setOnClickListener(null) // 原生的setOnClickListener, 因為要用來阻擋disabled按鈕, 所以要reset
        mAddShoppingCartBtn.run {
            isEnabled = false
            ViewCompat.setBackground(this, AppCompatTintUtil.getSoldOutButtonBackground())
        }.apply {
            // The sold-out label is set after the background is replaced.
            SoldOutTextUtil.setSoldOutText(mAddShoppingCartBtn)
        }
    }

    private fun showNotYetOnSale() {
        // 1. set disabled
        isEnabled = false
        // 2. block click action
        setOnClickListener { }
        // 3. set shape disabled
        mAddShoppingCartBtn.run {
            isEnabled = false
            ViewCompat.setBackground(this, AppCompatTintUtil.getDisabledButtonBackground())
            setText(R.string.frontend_common_not_yet_open_for_sale)
            setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * The isShowing check means a second onAddStart during the same request does not show the
     * dialog again.
     */
    private fun showProgressDialog() {
        progressDialog?.run {
            if (!isShowing) {
                setTitle(R.string.add_cart_data_processing)
                show()
            }
        }
    }

    fun updateByStatus(
        salePage: SalePageWrapper,
        regularOrder: SalePageRegularOrder?,
        memberCollectionIds: List<String>,
        additionalInfo: SalePageListingAdditionalInfo,
        listener: IOnStatusChangeListener?,
    ) {
        val status = SalePageStatus.valueOf(salePage.statusDef)
        // Measured against the device clock at the moment of the call.
        val isOutOfPeriod = regularOrder.isOutOfPlanPeriod(System.currentTimeMillis())
        // The checks run in order, so closed or unlisted pages only notify the listener and leave
        // the button unchanged. A sold-out page whose plan period has lapsed shows not yet on
        // sale. Any other status leaves the button in its current state.
        when {
            status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing -> listener?.onClose()
            status == SalePageStatus.NoStart || isOutOfPeriod -> showNotYetOnSale()
            status == SalePageStatus.SoldOut -> showSoldOut()
            status == SalePageStatus.Normal -> bindSalePage(salePage, regularOrder, memberCollectionIds, additionalInfo)
        }
    }

    /**
     * Lets the host react when the page is closed or unlisted, a case this view does not draw
     * itself.
     */
    interface IOnStatusChangeListener {
        fun onClose()
    }
}
