package com.torlanix.data.model.cms.attribute.productA

/** A product card's picture edge ratio as the CMS writes it, "width:height" (e.g. "1:1", "3:4"). */
data class CardEdgeScale(val value: String)
