package com.torlanix.module.coupon.ui.view.ticket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a coupon ticket shows: the coupon's title, its condition, its use period, its image, and a button when it can be given away. */
@Parcelize
data class CouponTicketViewInfo(
    val title: String,
    val condition: String,
    val period: String,
    val imageUrl: String?,
    val buttonText: String?,
) : Parcelable
