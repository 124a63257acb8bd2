package com.torlanix.module.promopopup

import android.app.Application
import android.content.Context
import com.torlanix.base.modulecontract.promopopup.PromoPopupApplication
import com.torlanix.base.modulecontract.tracking.TrackingApplication
import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.PromoPopupUiState
import com.torlanix.core.model.promopopup.SessionEvent
import com.torlanix.core.model.promopopup.UtmParams
import com.torlanix.module.promopopup.di.DaggerPromoPopupComponent
import com.torlanix.module.promopopup.di.PromoPopupComponent
import com.torlanix.module.promopopup.ui.PromoPopupDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The promo popup module: feeds the session's events to the campaign engine and shows its popup over the resumed
 * activity. It is also the tracking module (ModuleProvider.getTrackingModule) that AnalyticsManager forwards the
 * app tracker's events to: those calls go through this module's own names.
 */
class PromoPopupApplicationImpl : PromoPopupApplication, TrackingApplication {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var component: PromoPopupComponent? = null
    private var manager: PromoPopupManager? = null
    private var dialog: PromoPopupDialog? = null

    /**
     * Builds the popup graph and follows the activities. The engine starts, and loads the server's campaigns, when
     * the app first comes to the foreground; the login state (the stored login) is known from the start, and the
     * session is ready while the app is in the foreground with its campaigns loaded.
     */
    override fun init(context: Context) {
        val app = context.applicationContext as Application
        component = DaggerPromoPopupComponent.builder().setContext(app).setScope(scope).build()
        PromoPopupActivityTracker.reset(::onForeground)
        app.registerActivityLifecycleCallbacks(PromoPopupActivityTracker)
    }

    private fun onForeground() {
        val component = component ?: return
        val manager = manager ?: component.getPromoPopupManager().also { start(component, it) }
        if (component.getPromoPopupLocalDataSource().configFlow.value != null) manager.onForeground()
    }

    private fun start(component: PromoPopupComponent, manager: PromoPopupManager) {
        this.manager = manager
        manager.onLoginReady()
        scope.launch(Dispatchers.Main) { manager.uiState.collect { show(manager, it) } }
        scope.launch(Dispatchers.Main) {
            component.getPromoPopupLocalDataSource().configFlow.first { it != null }
            if (PromoPopupActivityTracker.isInForeground) manager.onForeground()
        }
    }

    private fun show(manager: PromoPopupManager, state: PromoPopupUiState) {
        dialog?.dismiss()
        dialog = null
        if (state !is PromoPopupUiState.Show) return
        val activity = PromoPopupActivityTracker.resumedActivity ?: return manager.dismissPopup(DismissReason.BackPress)
        dialog = PromoPopupDialog(activity, manager).also { it.show() }
    }

    /** The member's login state is known: popups may show from now on. */
    override fun showPopup() {
        manager?.onLoginReady()
    }

    override fun trackPageItems(pageType: String, itemIds: List<String>) {
        manager?.onEvent(SessionEvent.ViewPage(pageType, itemIds))
    }

    /** A product added to the cart. */
    override fun showPopupForProduct(productId: String) {
        manager?.onEvent(SessionEvent.AddToCart(productId))
    }

    /** Products listed on the current page. */
    override fun trackProducts(productIds: List<String>) {
        manager?.onEvent(SessionEvent.ViewPage(PRODUCT_LIST_PAGE, productIds))
    }

    /** A product page viewed. */
    override fun trackProduct(productId: String) {
        manager?.onEvent(SessionEvent.ViewPage(PRODUCT_PAGE, listOf(productId)))
    }

    override fun trackCampaign(source: String, medium: String, campaign: String, content: String, term: String?) {
        manager?.setUtmParams(UtmParams(source, medium, campaign, content, term))
    }

    override fun dismissPopup() {
        manager?.dismissPopup(DismissReason.BackPress)
    }

    override fun trackViewItems(productIds: List<String>) = trackProducts(productIds)

    override fun trackAddToCart(productId: String) = showPopupForProduct(productId)

    override fun trackViewItem(productId: String) = trackProduct(productId)

    override fun trackPageView(pageType: String, itemIds: List<String>) = trackPageItems(pageType, itemIds)

    override fun setUtmInfo(source: String, medium: String, campaign: String, content: String, term: String) =
        trackCampaign(source, medium, campaign, content, term)

    companion object {
        /** The page types of the events that name products (a campaign's view_page trigger names them). */
        const val PRODUCT_PAGE = "product"
        const val PRODUCT_LIST_PAGE = "product_list"
    }
}
