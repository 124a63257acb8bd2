package com.torlanix.cms.dcplugin.productcard

import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.cms.data.CmsDisplaySpaceSetting
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.salepage.CmsSalePage
import com.torlanix.retrofit.getResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The products of the design-cloud product lists, from the shop's sale page API, as product cards. */
class ProductListRepository {
    /** The list's content padding (dp); the DC lists keep none. */
    fun fetchPreloadData(): Int = 0

    /** The CMS space of [spaceId]; a list outside a space (null) has none. */
    fun getSpaceInfo(spaceId: String?): CmsDisplaySpaceSetting? = spaceId?.let { CmsDisplaySpaceSetting(null, null) }

    /** The list's [title], else its space's, else none. */
    fun getTitle(title: String?, space: CmsDisplaySpaceSetting?): String = title ?: space?.title.orEmpty()

    fun getRecommendTitle(title: String?, space: CmsDisplaySpaceSetting?): String = title ?: space?.recommendTitle.orEmpty()

    /** At most [limit] products of the category, in the order [orderTypeName] names. */
    suspend fun getCategoryProducts(categoryId: Int, orderTypeName: String, limit: Int): List<ProductCardEntity> =
        cards(service.getSalePageList(NyConfigV2.shopId, null, categoryId, orderTypeName, limit))

    /** The products of the comma-separated [ids], in that order. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getSalePageProducts(ids: String, isShowSoldOut: Boolean, isKeepOrder: Boolean): List<ProductCardEntity> =
        cards(service.getSalePageList(NyConfigV2.shopId, ids, null, null, null))

    private fun cards(response: Response<CmsSalePage>) = response.getResponseBody().data.orEmpty().map { ProductCardEntity.from(it) }

    interface SalePageService {
        @GET("/webapi/SalePage/GetSalePageList")
        suspend fun getSalePageList(
            @Query("shopId") shopId: Int,
            @Query("ids") ids: String?,
            @Query("categoryId") categoryId: Int?,
            @Query("orderBy") orderBy: String?,
            @Query("top") top: Int?,
        ): Response<CmsSalePage>
    }

    companion object {
        lateinit var service: SalePageService
    }
}
