package com.torlanix.memberzone.v2.loyaltypoint

import com.torlanix.memberzone.v2.loyaltypoint.data.MemberCardWrapper

sealed class LoyaltyPointTabContentType {
    object EmptyNoTab : LoyaltyPointTabContentType()
    data class EmptyWithMessage(val isShowEmptyText: Boolean) : LoyaltyPointTabContentType()
    object WithTabs : LoyaltyPointTabContentType()
}

sealed class MemberCardUiState {
    object Hidden : MemberCardUiState()
    data class Visible(val card: MemberCardWrapper, val isEnableSwitchCard: Boolean) : MemberCardUiState()
}

sealed class TransferPhoneCheckResult {
    object Success : TransferPhoneCheckResult()
    class Fail(val message: String? = null) : TransferPhoneCheckResult()
}

sealed class TransferPointResult {
    /** The points moved and the member's balance after it. */
    data class Success(val point: String, val balance: String) : TransferPointResult()
    class Fail(val message: String? = null) : TransferPointResult()
}

class Event {
    /** [isShowPageError]: the whole page failed (reload or leave); otherwise only a busy notice. */
    class ShowApiError(val isShowPageError: Boolean = true)
}
