package com.torlanix.data.model.saleschannel

/** Where a product is sold: "Online" and/or "Store". */
class SalesChannel(val channels: List<String>?)

/** Sold in the stores only, so no cart button. */
fun SalesChannel.isOnlyInStore(): Boolean = channels?.isNotEmpty() == true && channels.all { it.equals("Store", true) }
