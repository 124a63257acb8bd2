/*
 * Whether CMS recommendations are active, with the server's return code; every field is nullable.
 */
package com.torlanix.data.model.jooii

data class CmsRecommendationSettingResponse(val returnCode: String?, val data: Data?) {
    data class Data(val isActive: Boolean?)
}
