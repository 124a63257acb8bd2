/*
 * Exposes a coupon page's state and events to its composables. Loading, empty-hint, filter and
 * ticket data are read-only Compose State values. The event handlers default to returning Unit, so
 * an implementation overrides only the ones it handles.
 */
package com.torlanix.module.coupon.uiv2.main.compose.page

import androidx.compose.runtime.State
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption

interface CouponPageController {

    val isFilterEnabled: State<Boolean>
    val showEmptyHint: State<Boolean>
    val isLoading: State<Boolean>

    val tickets: State<List<CouponComposeTicket>>
    val filterOptions: State<List<CouponMainFilterOption>>
    val isFilterApplied: State<Boolean>

    /**
     * A coupon is addressed by the pair couponId and couponSlaveId, here and in onCouponItemClick.
     */
    fun onCouponButtonClick(couponId: Long, couponSlaveId: Long, action: ButtonAction) = Unit
    fun onFilterOptionSelected(option: CouponMainFilterOption) = Unit
    fun onCouponItemClick(couponId: Long, couponSlaveId: Long) = Unit
    fun onFilterClick() = Unit
}
