/*
 * Holds the search settings in nullable fields, so each missing key reads as null and callers pick
 * the default.
 */
package com.torlanix.data.model.search

data class SearchConfigResponse(val returnCode: String?, val data: SearchConfigData?)

data class SearchConfigData(val skuOuterIdSearch: SkuOuterIdSearch?, val searchRecommendation: SearchRecommendation?) {
    data class SkuOuterIdSearch(val isEnabled: Boolean?, val fieldDefinition: String?)
    data class SearchRecommendation(val isEnabled: Boolean?, val fieldDefinitionList: List<String>?)
}
