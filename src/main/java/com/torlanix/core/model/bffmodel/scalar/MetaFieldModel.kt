package com.torlanix.core.model.bffmodel.scalar

/** A product's custom fields by key. */
class MetaFieldModel(val fields: Map<String, Any?> = emptyMap())
