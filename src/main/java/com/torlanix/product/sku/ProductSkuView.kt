/*
 * Inflates the picker's layout into itself. Once bind is called, it wires the buttons to the view
 * model and host listener and redraws everything from each UiState the view model posts. render
 * rewrites every field on each state, and it rebuilds the spec buttons from scratch. One-shot
 * events are handled here and then cleared. bind must come before loadData, since loadData does
 * nothing until a view model is set.
 */
package com.torlanix.product.sku

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.torlanix.R
import com.torlanix.base.router.args.ProductSpecChartWebActivityArgs
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.product.sku.repo.SkuConfirmBehavior
import com.torlanix.product.sku.viewmodel.ProductSkuViewModel
import com.torlanix.routeargs.argsgen.buildProductSpecChartWebActivity

/** The SKU picker's content: a spec button each (a sold-out one disabled), the quantity, confirm and "go to cart". */
class ProductSkuView(context: Context) : LinearLayout(context) {
    private var viewModel: ProductSkuViewModel? = null

    init {
        inflate(context, R.layout.product_sku_view, this)
    }

    fun bind(owner: LifecycleOwner, viewModel: ProductSkuViewModel, listener: ProductSkuViewListener) {
        // Stored before the observers are added, so render, which returns early without it, always
        // finds it.
        this.viewModel = viewModel
        findViewById<Button>(R.id.product_sku_close).setOnClickListener { listener.onClose() }
        findViewById<Button>(R.id.product_sku_qty_minus).setOnClickListener { viewModel.changeQty(-1) }
        findViewById<Button>(R.id.product_sku_qty_plus).setOnClickListener { viewModel.changeQty(1) }
        findViewById<Button>(R.id.product_sku_confirm).setOnClickListener { viewModel.confirm() }
        findViewById<Button>(R.id.product_sku_go_to_cart).setOnClickListener { listener.onGoToCart() }
        viewModel.state.observe(owner) { render(it, listener) }
        viewModel.event.observe(owner) { event ->
            event ?: return@observe
            // Clearing the event stops a later observer, such as one added after the view is
            // rebuilt, from handling it again. The null this posts comes back through this
            // observer and is skipped above.
            viewModel.event.value = null
            when (event) {
                ProductSkuViewModel.Event.Login -> NyRouteDestinations.toLogin().navigate(context)
                ProductSkuViewModel.Event.GoToCart -> listener.onGoToCart()
                is ProductSkuViewModel.Event.Basket -> {
                    listener.onBasketSkuEvent(event.event)
                    // A basket hand-off ends the picker: the host receives the event and is then
                    // asked to dismiss.
                    listener.onDismissRequested()
                }
                is ProductSkuViewModel.Event.Message -> Toast.makeText(context, event.text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun loadData() {
        viewModel?.load()
    }

    private fun render(state: ProductSkuViewModel.UiState, listener: ProductSkuViewListener) {
        val viewModel = viewModel ?: return
        findViewById<TextView>(R.id.product_sku_title).text = state.salePage.title
        // Shows the chosen spec's price, or the sale page's price while no spec is chosen.
        findViewById<TextView>(R.id.product_sku_price).text = PriceFormatHelper.of(state.selected?.price ?: state.salePage.price).format()
        findViewById<TextView>(R.id.product_sku_status).apply {
            text = state.unavailableReason?.let { context.getString(it) }
            visibility = if (state.unavailableReason != null) VISIBLE else GONE
        }
        findViewById<TextView>(R.id.product_sku_regular_order).apply {
            visibility = if (state.regularOrder != null) VISIBLE else GONE
            text = state.regularOrder?.let { context.getString(R.string.product_regular_order_plan,
                DateTimeFormatter.format(it.planStartDateTime), DateTimeFormatter.format(it.planEndDateTime)) }
        }
        findViewById<TextView>(R.id.product_sku_promotion).apply {
            visibility = if (state.promotion != null) VISIBLE else GONE
            // With no promotion the view is only hidden; a listener set by an earlier state stays
            // attached.
            state.promotion?.let { promotion -> setOnClickListener { listener.onShowPromotionDetail(promotion) } }
        }
        findViewById<TextView>(R.id.product_sku_spec_chart).apply {
            visibility = if (state.specChart != null) VISIBLE else GONE
            state.specChart?.let { chart ->
                setOnClickListener { NyRouteDestinations.buildProductSpecChartWebActivity(ProductSpecChartWebActivityArgs(chart.title, chart.url)).navigate(context) }
            }
        }
        findViewById<LinearLayout>(R.id.product_sku_specs).apply {
            // Spec buttons are rebuilt on every state, so their enabled and selected flags always
            // come from the current state. A spec with no stock is disabled, matching select,
            // which ignores such a spec.
            removeAllViews()
            state.salePage.skuList.forEach { sku ->
                addView(Button(context).apply {
                    text = sku.propertyNameSet
                    isEnabled = sku.sellingQty > 0
                    isSelected = sku == state.selected
                    setOnClickListener { viewModel.select(sku) }
                })
            }
        }
        findViewById<TextView>(R.id.product_sku_qty).text = state.qty.toString()
        findViewById<TextView>(R.id.product_sku_added).apply {
            text = state.cartCount?.let { context.getString(R.string.product_sku_added, it) }
            visibility = if (state.cartCount != null) VISIBLE else GONE
        }
        // Go to cart appears only after this picker has added to the cart.
        findViewById<Button>(R.id.product_sku_go_to_cart).visibility = if (state.cartCount != null) VISIBLE else GONE
        findViewById<Button>(R.id.product_sku_confirm).apply {
            // An unavailable reason, such as sold out, replaces the label. Otherwise BuyNow shows
            // the buy-now label and every other behavior shows the add-to-cart label.
            text = state.unavailableReason?.let { context.getString(it) } ?: context.getString(
                if (state.behavior == SkuConfirmBehavior.BuyNow) R.string.product_buy_now else R.string.btn_label_addtocart)
            // Enabled under the same conditions that confirm checks. It is disabled while an add
            // is in flight, so the add cannot be sent twice.
            isEnabled = state.unavailableReason == null && state.selected != null && !state.isAdding
        }
    }
}
