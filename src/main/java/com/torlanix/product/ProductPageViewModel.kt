/*
 * load runs its requests one after another in viewModelScope, so they are cancelled when the view
 * model is cleared. It posts either one ProductPage to page or the exception's message to error.
 * The sale page comes first, because the regular-order request needs its salePageId. Favourites
 * are requested only for a logged-in member with a non-empty code; otherwise the list is empty.
 */
package com.torlanix.product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.api.WebApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.data.model.shoppingcart.SourcePage
import com.torlanix.retrofit.getResponseBody
import kotlinx.coroutines.launch

/** Loads a sale page (by id, or by code for a hidden one), its regular-order setting and the member's favourites. */
class ProductPageViewModel : ViewModel() {
    class ProductPage(val salePage: SalePageWrapper, val regularOrder: SalePageRegularOrder?, val memberCollectionIds: List<String>)

    val page = MutableLiveData<ProductPage>()
    val error = MutableLiveData<String>()

    fun load(salePageId: Int, salePageCode: String?) {
        viewModelScope.launch {
            try {
                val shopId = NyConfigV2.getShopId()
                val service = WebApiClient.cdnService
                // A code, when given, replaces the id as the page key, which is how a page is
                // reached by code.
                val info = service.getSalePageV2Info(shopId, salePageCode ?: salePageId.toString(), SUPPORT_VERSION, SOURCE, false, SourcePage.SalePage.name)
                    .getResponseBody()
                // An answer without data counts as a failure, and the server's message becomes the
                // error text.
                val salePage = info.data ?: throw IllegalStateException(info.message)
                val regularOrder = service.getRegularSalePageSetting(shopId, salePage.salePageId.toString()).getResponseBody().data
                val memberCode = MemberStorage.getMemberCode().takeIf { LoginStatusHelper.isLoggedIn() && it.isNotEmpty() }
                val favourites = memberCode?.let { service.getMemberCollectionIds(shopId, it).getResponseBody().data }.orEmpty()
                // A regular order that is not enabled is treated as none, which hides all
                // regular-order UI.
                page.value = ProductPage(salePage, regularOrder?.takeIf { it.isEnabled }, favourites)
            } catch (e: Exception) {
                error.value = e.message
            }
        }
    }

    private companion object {
        const val SUPPORT_VERSION = 2
        const val SOURCE = "AndroidApp"
    }
}
