package com.torlanix.customfield

import com.torlanix.data.model.productcard.TemplateField

/** The custom fields that product cards and product pages show, for this run. */
object CustomFieldTemplateSource {
    @Volatile
    var productCardFields: List<TemplateField> = emptyList()
        private set

    @Volatile
    var productPageFields: List<TemplateField> = emptyList()
        private set

    fun updateProductCardFields(fields: List<TemplateField>) {
        productCardFields = fields
    }

    fun updateProductPageFields(fields: List<TemplateField>) {
        productPageFields = fields
    }
}
