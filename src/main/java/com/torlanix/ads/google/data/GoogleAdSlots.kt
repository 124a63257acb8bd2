package com.torlanix.ads.google.data

import com.torlanix.ads.google.NyGoogleAdItem
import com.torlanix.data.model.googleadmanager.GoogleAdManagerAdSetting

/** A slot with an ad unit and a positive size; any other slot is dropped. */
fun GoogleAdManagerAdSetting.Slot.toNyGoogleAdItem(): NyGoogleAdItem? {
    val unit = unitId?.takeIf { it.isNotBlank() } ?: return null
    val w = width ?: return null
    val h = height ?: return null
    return if (w > 0 && h > 0) NyGoogleAdItem(unit, w, h) else null
}
