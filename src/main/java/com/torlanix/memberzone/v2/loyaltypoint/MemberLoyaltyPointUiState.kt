/*
 * Holds, as one immutable value, all the loyalty point view's state: point totals and expiry, the
 * transaction and expiry lists, which buttons appear, the member card state, and the point
 * transfer's countries, phone check and result. As a data class, a new state can be built with
 * copy, changing only the fields that differ.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.core.model.memberzone.LoyaltyPointInfo
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.memberzone.v2.loyaltypoint.data.MemberCardWrapper
import com.torlanix.memberzone.v2.loyaltypoint.data.TransactionInfoWrapper
import java.math.BigDecimal

/**
 * The defaults form the starting state: zero points, no expiry date, empty lists, the card hidden
 * and content set to EmptyWithMessage(true). The nullable transfer fields stay null while no
 * country or result is set.
 */
data class MemberLoyaltyPointUiState(
    val totalPoint: BigDecimal = BigDecimal.ZERO,
    val expireDate: TorlanixDate? = null,
    val expirePoint: BigDecimal = BigDecimal.ZERO,
    val contentType: LoyaltyPointTabContentType = LoyaltyPointTabContentType.EmptyWithMessage(true),
    val transactionList: List<TransactionInfoWrapper> = emptyList(),
    val transactionTotalCount: Int = 0,
    val expireDateList: List<LoyaltyPointInfo> = emptyList(),
    val showCouponPointExchange: Boolean = false,
    val showPointTransferBtn: Boolean = false,
    val showExpireZoonPoint: Boolean = true,
    val memberCardState: MemberCardUiState = MemberCardUiState.Hidden,
    val memberCardListForSheet: List<MemberCardWrapper> = emptyList(),
    val transferCountryList: List<CountryProfile> = emptyList(),
    val transferSelectedCountry: CountryProfile? = null,
    val isTransferCountryListLoading: Boolean = false,
    val isTransferPhoneChecking: Boolean = false,
    val transferPhoneCheckResult: TransferPhoneCheckResult? = null,
    val transferPointLoading: Boolean = false,
    val transferPointResult: TransferPointResult? = null,
)
