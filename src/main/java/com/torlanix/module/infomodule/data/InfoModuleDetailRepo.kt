/*
 * Fetches one info module's detail from the web API with Retrofit, and Gson maps the JSON keys
 * named in SerializedName. The service is built on first use. fetchDetail returns the detail only
 * when the answer carries "API0001" and a detail, and throws otherwise.
 */
package com.torlanix.module.infomodule.data

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList
import com.torlanix.module.infomodule.dagger.InfoModule
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.WebApiDomainHelper
import retrofit2.http.GET
import retrofit2.http.Query

class InfoModuleDetail(
    @SerializedName("Title") val title: String?,
    @SerializedName("Introduction") val introduction: String?,
    @SerializedName("ItemList") val itemList: List<InfoModuleCommonDetailDataItemList>?,
)

/**
 * The whole answer. fetchDetail checks the return code and message before Data is used.
 */
class InfoModuleDetailAnswer(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: InfoModuleDetail?,
)

interface InfoModuleService {
    @GET("/webapi/InfoModule/GetInfoModuleDetail")
    suspend fun getInfoModuleDetail(
        @Query("shopId") shopId: Int,
        @Query("infoId") infoId: Int,
        @Query("moduleType") moduleType: String?,
    ): InfoModuleDetailAnswer
}

/** An info module's detail from the web API, for the shop that InfoModule provides. */
class InfoModuleDetailRepo(private val shopId: Int = InfoModule().provideShopId()) {
    /**
     * Built on first use, so the API domain is resolved then, not when the repo is created.
     */
    private val service by lazy {
        ApiClientManager.retrofit(WebApiDomainHelper.resolveApiDomain()).create(InfoModuleService::class.java)
    }

    suspend fun fetchDetail(infoId: Int, moduleType: String?): InfoModuleDetail {
        val answer = service.getInfoModuleDetail(shopId, infoId, moduleType)
        // Throws IllegalStateException with the code and message when the code is not "API0001" or
        // Data is null. For example, an "API0001" answer with no Data throws "API0001: " followed
        // by the message.
        return answer.data.takeIf { answer.returnCode == "API0001" } ?: throw IllegalStateException("${answer.returnCode}: ${answer.message}")
    }
}
