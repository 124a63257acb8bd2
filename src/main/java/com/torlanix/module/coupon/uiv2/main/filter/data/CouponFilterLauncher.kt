package com.torlanix.module.coupon.uiv2.main.filter.data

import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter

/**
 * A launcher which can launch filter view.
 */
interface CouponFilterLauncher {

    /**
     * Show the filter launcher.
     * Receives the filter selection.
     * @param defaultValue: should select this filter on start
     * @param optionGroups: the options will be shown on the filter launcher
     * @param onSubmit:the listener of user submit
     */
    fun showFilter(
        defaultValue: SelectedCouponMainFilter,
        optionGroups: List<FilterOptionGroup>,
        onSubmit: CouponFilterSubmitListener
    )
}
