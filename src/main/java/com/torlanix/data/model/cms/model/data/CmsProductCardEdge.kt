package com.torlanix.data.model.cms.model.data

/** A product card's picture height over its width. */
data class CmsProductCardEdge(val heightWidthRatio: Double)
