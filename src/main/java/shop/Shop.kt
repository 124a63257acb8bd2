package shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.ShopRepository

/** The shop's config as the home uses it. */
data class ShopConfig(
    val shopId: Int,
    val shopName: String,
    val currency: String,
    val isOrderReminderEnabled: Boolean = false,
    val isAdultCensorEnabled: Boolean = false,
    val isScreenshotDetectEnabled: Boolean = false,
)

/** The home's view of the shop: each config refresh comes as a shop event. */
class ShopViewModel : ViewModel() {
    val shopEvent: LiveData<ShopConfig> = ShopRepository().shopConfig
}
