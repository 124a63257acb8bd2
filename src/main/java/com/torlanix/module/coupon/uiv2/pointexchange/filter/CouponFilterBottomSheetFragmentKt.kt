/*
 * Holds the 16 dp radius for the filter sheet's rounded top corners.
 */
@file:JvmName("CouponFilterBottomSheetFragmentKt")

package com.torlanix.module.coupon.uiv2.pointexchange.filter

import androidx.compose.ui.unit.dp

val cornerRadius = 16.dp
