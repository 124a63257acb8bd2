package com.torlanix.module.coupon.uiv2.util.errorhandler

import android.content.Context
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.module.coupon.R

/** Tells the member that the coupons could not (all) be loaded; nothing shows when there is no failure. */
fun Context.showError(errors: List<Throwable>) {
    if (errors.isEmpty()) return
    DialogUtils.showAlertDialog(this, getString(R.string.coupon_list_error), null)
}

/** The same, under the name the my-coupon page calls it by. */
fun handleOnError(context: Context, errors: List<Throwable>) = context.showError(errors)
