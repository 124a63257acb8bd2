/*
 * Gson models of custom product fields. A TemplateResponse holds templates, each a list of
 * TemplateField entries, and TemplateType names the two template kinds as strings.
 */
package com.torlanix.data.model.productcard

/** One custom field on a product card or product page. */
data class TemplateField(
    val key: String?,
    val displayType: String?,
    val textSize: String?,
    val textWeight: String?,
    val textColor: String?,
    val title: String?,
)

data class TemplateResponse(val returnCode: String?, val data: Data?) {
    data class Data(val templates: List<Template>?)
    data class Template(val templateFields: List<TemplateField>?)
}

enum class TemplateType(val value: String) {
    ProductCard("ProductCard"),
    ProductPage("ProductPage"),
}
