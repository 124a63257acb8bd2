/*
 * Hosts PromoPopupOverlay in a full-screen transparent dialog that is also its own
 * ViewModelStoreOwner, so a ProductCardViewModel lives exactly as long as the dialog. In the
 * constructor, loadProducts first seeds that view model from the manager's current Show state, and
 * only then is the Compose content set and the window configured. The window does not dim what is
 * behind it and is not touch-modal. Dismissing the dialog clears the store.
 */
package com.torlanix.module.promopopup.ui

import android.app.Activity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.torlanix.core.model.promopopup.PromoPopupUiState
import com.torlanix.module.base.R
import com.torlanix.module.promopopup.PromoPopupManager
import com.torlanix.productcard.repo.DefaultProductCardDataSource
import com.torlanix.productcard.viewmodel.ProductCardViewModel
import com.torlanix.productcard.viewmodel.ProductCardViewModelFactory
import com.torlanix.theme.setThemedContent

class PromoPopupDialog(
    activity: Activity,
    manager: PromoPopupManager,
) : ComponentDialog(activity, R.style.CustomDialogFragment), ViewModelStoreOwner {

    /**
     * Owned by the dialog and cleared in dismiss.
     */
    private val viewModelStoreDelegate = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = viewModelStoreDelegate

    init {
        loadProducts(manager)
        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        // Set before the content so view model lookups inside the composition resolve to this
        // dialog's store, where loadProducts put the ProductCardViewModel.
        composeView.setViewTreeViewModelStoreOwner(this)
        composeView.setThemedContent {
            PromoPopupOverlay(
                manager,
                window = window,
            )
        }
        setContentView(composeView)

        window?.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Lets touches that fall outside the window's area go to the windows behind it.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)

            // Read once at construction; if the state is not Show, the window keeps the
            // full-screen layout.
            val state = manager.uiState.value
            (state as? PromoPopupUiState.Show)?.let { show ->
                applyWindowParams(
                    this,
                    show.content,
                    density = Density(context)
                )
            }
        }
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss so the view models are cleared once the dialog is gone.
        viewModelStoreDelegate.clear()
    }

    private fun loadProducts(manager: PromoPopupManager) {
        // Creates no view model when the state is not Show or has no products.
        val state = manager.uiState.value as? PromoPopupUiState.Show ?: return
        if (state.products.isEmpty()) return

        val dataSource = DefaultProductCardDataSource().apply {
            state.products.forEach {
                // Keyed by salePageId, so a later card with the same id overwrites an earlier one.
                cardMap[it.card.salePageId] = it.card
            }
            updateMemberCollectionIds(state.memberCollectionIds)
        }
        // With this dialog as the owner, the view model is stored in viewModelStoreDelegate and
        // later lookups of the same class return the same instance.
        val vm = ViewModelProvider(
            this,
            ProductCardViewModelFactory(context, dataSource)
        ).get<ProductCardViewModel>(ProductCardViewModel::class.java)
        vm.initialize()
    }
}
