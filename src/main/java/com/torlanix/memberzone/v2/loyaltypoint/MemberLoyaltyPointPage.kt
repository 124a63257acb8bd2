package com.torlanix.memberzone.v2.loyaltypoint

import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum

/**
 * Sealed, so a `when` over pages covers both kinds without an else branch.
 */
sealed interface MemberLoyaltyPointPage {
    val type: MemberLoyaltyPointTabEnum

    /**
     * @param type The [MemberLoyaltyPointTabEnum] of this page.
     * @param fragment The [Fragment] instance that shown on this page.
     * @param title The title of a page which also shown on tab-header.
     * @param fragmentTag The fragment's tag.
     *
     */
    data class Fragment(
        override val type: MemberLoyaltyPointTabEnum,
        val fragment: androidx.fragment.app.Fragment,
        val title: String,
        val fragmentTag: String,
    ) : MemberLoyaltyPointPage

    /**
     * @param type The [MemberLoyaltyPointTabEnum] of this page.
     * @param view The [View] instance that shown on this page.
     * @param title The title of a page which also shown on tab-header.
     */
    data class View(
        override val type: MemberLoyaltyPointTabEnum,
        val view: android.view.View,
        val title: String,
    ) : MemberLoyaltyPointPage
}
