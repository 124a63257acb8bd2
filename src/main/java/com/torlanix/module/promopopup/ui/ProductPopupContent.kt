/*
 * Renders the product-list popup. Card data comes from the ProductCardViewModel found through the
 * view tree, with the passed PopupProduct cards as the starting list. A LiveData observer replaces
 * the shown cards whenever the view model publishes a non-empty map, and the member's collection
 * ids decide which rows get a heart. A row tap is mapped back to its PopupProduct by sale page id
 * before onProductClick runs.
 */
package com.torlanix.module.promopopup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.productcard.viewmodel.ProductCardViewModel
import java.math.RoundingMode

/**
 * The product list: the cards of the product-card view model that PromoPopupDialog filled (a heart on the member's
 * collected ones; with showBadge, the discount off the suggested price); a tap on a card opens its product page.
 */
@Composable
fun ProductPopupContent(
    content: Content.ProductContent,
    products: List<PopupProduct>,
    onCloseClick: (DismissReason) -> Unit,
    onProductClick: (PopupProduct) -> Unit,
) {
    val view = LocalView.current
    // The view model is looked up from the nearest ViewModelStoreOwner and looked up again only
    // when the view changes. With no owner, the value is null, and the popup shows the passed
    // products without hearts.
    val viewModel = remember(view) { view.findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[ProductCardViewModel::class.java] } }
    // Remembered without a key, so a later change to products does not reset the list; after the
    // first composition, only the observer replaces it.
    var cards by remember { mutableStateOf(products.map { it.card }) }
    DisposableEffect(viewModel) {
        // An empty map is ignored, so a view model that has not loaded yet does not blank out the
        // starting cards. Cards then follow the map's iteration order.
        val observer = Observer<Map<Int, ProductCardEntity>> { if (it.isNotEmpty()) cards = it.values.toList() }
        // observeForever is not tied to a lifecycle, so the dispose step must remove the observer
        // when the composable leaves or the view model changes.
        viewModel?.cards?.observeForever(observer)
        onDispose { viewModel?.cards?.removeObserver(observer) }
    }
    // Collection ids are held as strings, so the match below converts each sale page id to a
    // string.
    val collected = viewModel?.dataSource?.memberCollectionIds.orEmpty()
    Box(modifier = Modifier.padding(horizontal = 32.dp).widthIn(max = 360.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (content.title.isNotEmpty()) Text(content.title, fontWeight = FontWeight.Bold, fontSize = 18.sp, color = Color.Black)
            cards.forEach { card ->
                Row(
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color(0xFFF2F2F2))
                        .clickable { onProductClick(products.firstOrNull { it.card.salePageId == card.salePageId } ?: PopupProduct(card)) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(card.title, color = Color.Black, modifier = Modifier.weight(1f))
                    if (content.style.showBadge && card.suggestPrice > card.price) {
                        // The discount is a percentage of the suggested price, rounded half up to
                        // a whole number. For example, suggested 800 and price 600 give 200 × 100
                        // / 800 = 25, shown as -25%.
                        val off = (card.suggestPrice - card.price).multiply(100.toBigDecimal()).divide(card.suggestPrice, 0, RoundingMode.HALF_UP)
                        Text("-$off%", color = Color(0xFFD32F2F), fontWeight = FontWeight.Bold)
                    }
                    Text(PriceFormatHelper.of(card.price).format().toString(), color = Color.Black)
                    // The heart appears when the sale page id, as a string, is among the member's
                    // collection ids.
                    if (card.salePageId.toString() in collected) Text("♥", color = Color(0xFFD32F2F))
                }
            }
        }
        CloseButton(Modifier.align(Alignment.TopEnd).padding(8.dp)) { onCloseClick(DismissReason.CloseButton) }
    }
}
