/*
 * Shows a sale page that ProductPageViewModel loads. newInstance stores the id and code as
 * arguments, and onViewCreated starts a load only while the view model holds no page. Each page or
 * error the view model posts is then drawn: show fills the first-screen pager, hands the page's
 * sections to ProductPageSections, and shows the regular-order rows only for a page with a regular
 * order. It also wires the buy bar's three buttons to the SKU dialog.
 */
package com.torlanix.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.torlanix.R
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter
import com.torlanix.data.enumator.SalePageStatus
import com.torlanix.data.model.shoppingcart.SourcePage
import com.torlanix.databinding.ViewholderProductPagerBinding
import com.torlanix.product.instruction.RegularOrderInstructionBottomSheetFragment
import com.torlanix.product.sku.ProductSKUDialogFragment
import com.torlanix.product.sku.repo.SkuConfirmBehavior

/**
 * The product page: the first screen (pictures, price, favourite, the sale-page group, a virtual
 * product's description, the regular-order rows), then the page's sections, and a bar that opens
 * the SKU picker to add to the cart, to buy or to order regularly.
 */
class ProductPageFragment : Fragment() {
    private val viewModel: ProductPageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.product_page_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val message = view.findViewById<TextView>(R.id.product_page_message)
        // The observers follow the view's lifecycle, so a recreated view is given the last posted
        // page again and redraws it without a new request.
        viewModel.page.observe(viewLifecycleOwner) { show(view, it) }
        viewModel.error.observe(viewLifecycleOwner) {
            message.text = it
            message.visibility = View.VISIBLE
        }
        // A page survives in the view model across view recreation, so a load runs only when none
        // has arrived yet, as on the first start or after a failed load.
        if (viewModel.page.value == null) {
            val args = requireArguments()
            // A missing id reads as 0. When the code is not null, the view model asks for the page
            // by code instead of by id.
            viewModel.load(args.getInt(ARG_SALE_PAGE_ID), args.getString(ARG_SALE_PAGE_CODE))
        }
    }

    private fun show(view: View, page: ProductPageViewModel.ProductPage) {
        val salePage = page.salePage
        requireActivity().title = salePage.title
        val pager = ViewholderProductPagerBinding.bind(view.findViewById(R.id.product_page_pager))
        pager.imagePager.setImages(salePage.imageList)
        pager.priceLayout.setPrice(salePage.price, salePage.suggestPrice)
        // Favourites are held as id strings, so the id is turned into text before the lookup.
        pager.favoritePopBox.isFavorite = salePage.salePageId.toString() in page.memberCollectionIds
        pager.salePageGroupLayout.bind(salePage.salePageGroup, salePage.salePageId)
        pager.customVirtualProductDescriptionView.setDescription(salePage.virtualProductDescription)
        // valueOf needs statusDef to be exactly the name of a SalePageStatus constant; any other
        // string throws.
        val status = SalePageStatus.valueOf(salePage.statusDef)
        // Sold out and not yet on sale get fixed texts. Every other status shows the summed
        // selling quantity of all SKUs, so SKUs with 3 and 5 show 8.
        pager.stockTextView.text = when (status) {
            SalePageStatus.SoldOut -> getString(R.string.product_sold_out)
            SalePageStatus.NoStart -> getString(R.string.frontend_common_not_yet_open_for_sale)
            else -> getString(R.string.product_in_stock, salePage.skuList.sumOf { it.sellingQty })
        }

        // A page without sections gets neither the custom fields nor the extra sections.
        salePage.sections?.let {
            ProductPageSections.bindCustomFields(pager.customField, salePage.salePageId.toInt(), salePage.title, salePage.tags, it)
            ProductPageSections.addSections(this, view.findViewById(R.id.product_page_sections), salePage.salePageId.toInt(), it)
        }

        val regularOrder = page.regularOrder
        val orderType = pager.productOrderTypeDescription
        val whatIsThis = pager.productWhatIsThisOrder
        val regularRows = listOf(pager.productRegularOrderDivider, pager.regularOrderInstructionTitle, orderType, whatIsThis)
        // The divider, the title and both text rows show or hide together, depending on whether
        // the view model kept an enabled regular order.
        regularRows.forEach { it.visibility = if (regularOrder != null) View.VISIBLE else View.GONE }
        if (regularOrder != null) {
            orderType.text = getString(R.string.product_regular_order_plan,
                DateTimeFormatter.format(regularOrder.planStartDateTime), DateTimeFormatter.format(regularOrder.planEndDateTime))
            whatIsThis.setOnClickListener {
                RegularOrderInstructionBottomSheetFragment().show(childFragmentManager, RegularOrderInstructionBottomSheetFragment::class.java.name)
            }
        }

        // The scroll area and the buy bar become visible only once a page has been drawn.
        view.findViewById<View>(R.id.product_page_scroll).visibility = View.VISIBLE
        view.findViewById<View>(R.id.product_page_buy_bar).visibility = View.VISIBLE
        // Each button opens the SKU dialog with its confirm behaviour. Only the regular-order
        // button passes the regular order; the other two pass null.
        fun openSku(button: Int, regular: Boolean, behavior: SkuConfirmBehavior) = view.findViewById<Button>(button).setOnClickListener {
            ProductSKUDialogFragment.newInstanceWithViewType(getString(R.string.fa_sale_page), salePage, regularOrder?.takeIf { regular },
                behavior, null, salePage.specChart, page.memberCollectionIds, SourcePage.SalePage).show(childFragmentManager, SKU_TAG)
        }
        openSku(R.id.product_page_add_to_cart, false, SkuConfirmBehavior.AddToCart)
        openSku(R.id.product_page_buy_now, false, SkuConfirmBehavior.BuyNow)
        openSku(R.id.product_page_regular_order, true, SkuConfirmBehavior.AddToCart)
        // This button's listener is always set, but the button is hidden on a page without a
        // regular order.
        view.findViewById<View>(R.id.product_page_regular_order).visibility = if (regularOrder != null) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Tag for the SKU dialog in the child fragment manager.
         */
        const val SKU_TAG = "ProductSKUDialogFragment"
        private const val ARG_SALE_PAGE_ID = "salePageId"
        private const val ARG_SALE_PAGE_CODE = "salePageCode"

        fun newInstance(salePageId: Int, salePageCode: String?) = ProductPageFragment().apply {
            arguments = bundleOf(ARG_SALE_PAGE_ID to salePageId, ARG_SALE_PAGE_CODE to salePageCode)
        }
    }
}
