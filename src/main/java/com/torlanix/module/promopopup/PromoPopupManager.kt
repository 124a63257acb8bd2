package com.torlanix.module.promopopup

import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.core.model.promopopup.PromoPopupUiState
import com.torlanix.core.model.promopopup.SessionEvent
import com.torlanix.core.model.promopopup.UtmParams
import kotlinx.coroutines.flow.StateFlow

/** The promo popup engine: takes the session's events and says which popup shows ([uiState]). */
interface PromoPopupManager {
    val uiState: StateFlow<PromoPopupUiState>

    fun onForeground()

    fun onLoginReady()

    fun onEvent(event: SessionEvent, onError: (Throwable) -> Unit = {})

    fun setUtmParams(utmParams: UtmParams?)

    fun onProductClick(product: PopupProduct)

    fun onLinkClick(url: String)

    fun dismissPopup(reason: DismissReason)

    /** The popup's names for the three calls above. */
    fun dismiss(reason: DismissReason) = dismissPopup(reason)

    fun handleUrlClick(url: String) = onLinkClick(url)

    fun handleProductClick(product: PopupProduct) = onProductClick(product)
}
