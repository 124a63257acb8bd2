/*
 * Empty marker interface that declares no members for its implementers to share.
 */
package com.torlanix.module.coupon.uiv2.main.filter.data

interface SelectedCouponFilter
