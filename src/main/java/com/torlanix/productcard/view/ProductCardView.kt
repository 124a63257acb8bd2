/*
 * Draws one card from a shared view model. bind finds the list's ProductCardViewModel under
 * viewModelKey in the given store owner, then observes its cards map and redraws title and price
 * each time that map holds an entry for salePageId. Taps build a ProductCardSalePageInfo from the
 * last entry shown. Until the first entry arrives, info() is null, so neither tap reaches the
 * listener. onMeasure sets the picture's height from the measured width on every pass.
 */
package com.torlanix.productcard.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.productcard.OnProductCardClickListener
import com.torlanix.productcard.data.ProductCardImagePage
import com.torlanix.productcard.data.ProductCardSalePageInfo
import com.torlanix.productcard.repo.DefaultProductCardDataSource
import com.torlanix.productcard.viewmodel.ProductCardViewModel
import com.torlanix.productcard.viewmodel.ProductCardViewModelFactory

/**
 * One product card bound to its list's [ProductCardViewModel] (stored under [viewModelKey]): the
 * product's picture (a plain placeholder), title and price, redrawn as the list's cards change.
 */
class ProductCardView(context: Context, private val viewModelKey: String) : LinearLayout(context) {
    private val picture = View(context).apply { setBackgroundColor(Color.LTGRAY) }
    private val title = TextView(context)
    private val price = TextView(context)
    private var heightWidthRatio = 1.0
    private var card: ProductCardEntity? = null
    private var viewModel: ProductCardViewModel? = null
    private var listener: OnProductCardClickListener? = null
    private var salePageId = 0
    /**
     * A map without this id changes nothing, so the view keeps the last values it showed.
     */
    private val observer = Observer<Map<Int, ProductCardEntity>> { cards -> cards[salePageId]?.let { show(it) } }

    init {
        orientation = VERTICAL
        addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        addView(title)
        addView(price)
        setOnClickListener { info()?.let { listener?.onProductClick(it) } }
        picture.setOnClickListener { info()?.let { listener?.onProductImageClick(it, ProductCardImagePage(0, card?.singlePicUrl.orEmpty())) } }
    }

    /** Shows the card of [salePageId] from the list's view model in [owner], following it while [lifecycleOwner] lives. */
    fun bind(owner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, salePageId: Int) {
        // Removing the observer first also keeps LiveData from rejecting the same observer under a
        // different lifecycle owner.
        release()
        this.salePageId = salePageId
        // ViewModelProvider calls the factory only when the store has no view model under
        // viewModelKey. Otherwise it returns the existing one, with its own data source, and the
        // new DefaultProductCardDataSource is never used.
        viewModel = ViewModelProvider(owner, ProductCardViewModelFactory(context, DefaultProductCardDataSource()))[viewModelKey, ProductCardViewModel::class.java]
            .also { it.cards.observe(lifecycleOwner, observer) }
    }

    fun release() {
        viewModel?.cards?.removeObserver(observer)
        viewModel = null
    }

    fun setItemViewClickListener(listener: OnProductCardClickListener) {
        this.listener = listener
    }

    /** The picture's height over its width. */
    fun setHeightWidthRatio(ratio: Double) {
        heightWidthRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a width of 300 px with ratio 1.5 gives a 450 px picture. The height is set
        // before super measures the children, so this pass already uses it.
        picture.layoutParams.height = (MeasureSpec.getSize(widthMeasureSpec) * heightWidthRatio).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun show(card: ProductCardEntity) {
        this.card = card
        title.text = card.title
        price.text = PriceFormatHelper.of(card.price).format()
    }

    private fun info() = card?.let { ProductCardSalePageInfo(it.salePageId, it.salePageCode, it.title) }
}
