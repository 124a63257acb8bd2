/*
 * Logs info lines under one PromoPopup tag, prefixed by the caller's tag.
 */
package com.torlanix.module.promopopup

import android.util.Log

object PromoPopupLog {
    fun info(tag: String, msg: String) {
        Log.i("PromoPopup", "$tag: $msg")
    }
}
