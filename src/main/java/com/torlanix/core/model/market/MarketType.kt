package com.torlanix.core.model.market

/** The market (country) a shop sells in. */
enum class MarketType { TW, HK, MY }
