package com.torlanix.data.model.shopapp

/** Whether the shop's app is on. */
data class ShopStatus(val IsEnable: Boolean)
