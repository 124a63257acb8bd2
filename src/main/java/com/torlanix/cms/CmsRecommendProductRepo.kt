package com.torlanix.cms

import android.content.Context
import com.torlanix.cms.dcplugin.productcard.ProductListRepository
import com.torlanix.cms.dcplugin.utils.getTrackingCode
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductTrackingInfo
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductWrapper
import com.torlanix.thirdpartyrecommend.ThirdPartyRecommendType

/**
 * The CMS's product recommendations: available while the shop's CMS recommendation setting is on, for a
 * known provider and a named recommendation; the products are the shop's, newest first.
 */
class CmsRecommendProductRepo(context: Context) {
    private val setting = CmsRecommendationSettingSharedPrefs(context.applicationContext)
    private val products = ProductListRepository()

    fun isAvailable(type: ThirdPartyRecommendType?, recommendType: String): Boolean =
        type != null && recommendType.isNotBlank() && setting.isActive()

    /** The provider's id of the recommendation: "{provider}:{recommendType}". */
    fun getExternalId(type: ThirdPartyRecommendType?, recommendType: String): String = "${type?.name.orEmpty()}:$recommendType"

    suspend fun getRecommendProducts(
        trackingCode: String,
        viewTypeName: String,
        pageCode: String,
        recommendType: ThirdPartyRecommendType?,
        externalId: String,
        count: Int,
    ): RecommendProductWrapper? {
        if (recommendType == null) return null
        val list = products.getCategoryProducts(0, "Newest", count)
        return RecommendProductWrapper(list, RecommendProductTrackingInfo(externalId, "$trackingCode/$viewTypeName/$pageCode", ""))
    }
}

/** The CMS view type of a design-cloud page, from its navigation id ("/" is the home page). */
object CmsRecommendViewType {
    fun nameFromNavId(navId: String?): String = getTrackingCode(navId)
}
