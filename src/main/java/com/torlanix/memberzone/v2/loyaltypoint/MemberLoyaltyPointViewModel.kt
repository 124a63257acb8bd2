/*
 * Holds the state for the member loyalty-point screen. Repository results are merged into one
 * immutable state flow through update-and-copy, and loading, API-error and refresh-done signals go
 * out through LiveData. The point transfer runs in stages: fetchCountryListForTransfer, then
 * selectCountry, then checkTransferPhoneNumberFormat, then transferPoint. The clear methods reset
 * each one-shot result after the screen has handled it. The selected card and country are stored
 * in the repository and read back later, when card state is built or a transfer is sent.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.mvvm.SingleLiveEvent
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.memberzone.v2.loyaltypoint.data.MemberCardWrapper
import com.torlanix.memberzone.v2.loyaltypoint.data.MemberLoyaltyPointWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal

class MemberLoyaltyPointViewModel(
    private val repo: MemberLoyaltyPointRepo
): ViewModel() {

    /**
     * Several coroutines write to this state at the same time. Each write uses update with copy,
     * so it changes only its own fields and does not overwrite fields set by another coroutine.
     */
    private val _uiState: MutableStateFlow<MemberLoyaltyPointUiState> = MutableStateFlow(MemberLoyaltyPointUiState())
    val uiState: StateFlow<MemberLoyaltyPointUiState> = _uiState.asStateFlow()

    private val _showApiError = SingleLiveEvent(Event.ShowApiError())
    val showApiError: LiveData<Event.ShowApiError> = _showApiError

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _refreshFinished = SingleLiveEvent(Unit)
    val refreshFinished: LiveData<Unit> = _refreshFinished

    /**
     * Re-reads the config on every access, so each fetch uses the current shop.
     */
    private val shopId: Int
        get() = NyConfigV2.shopId

    /**
     * Only stores the code. memberCardState and showCouponPointExchange take it into account on
     * the next loadData.
     */
    fun selectCard(cardCode: String) {
        repo.saveSelectedCardCode(cardCode)
    }

    fun transferPoint(transferPoint: Double, phoneNumber: String) {
        viewModelScope.launch {
            try {
                // The country comes from the repository, where selectCountry saves it, not from
                // uiState. If it is missing or blank, no request is sent and only the generic
                // error event is posted.
                val countryCode = repo.getSelectedCountry()?.countryCode
                if (countryCode.isNullOrBlank()) {
                    _showApiError.postValue(Event.ShowApiError())
                    return@launch
                }

                // The finally block also runs after the early return above, so this flag always
                // ends as false.
                _uiState.update { it.copy(transferPointLoading = true) }

                val transferResult = repo.transferPoint(transferPoint, phoneNumber)

                _uiState.update { it.copy(transferPointResult = transferResult) }
            } catch (tr: Throwable) {
                ApiErrorHandler.handle(tr)
                // Any failure becomes Fail with no message, so the screen always receives a
                // transfer result.
                _uiState.update { it.copy(transferPointResult = TransferPointResult.Fail()) }
            } finally {
                _uiState.update { it.copy(transferPointLoading = false) }
            }
        }
    }

    fun checkTransferPhoneNumberFormat(
        selectedCountry: CountryProfile?,
        phoneNumber: String
    ) {
        // Without a country no request is made, and the check is marked failed at once.
        if (selectedCountry == null) {
            _uiState.update { it.copy(isTransferPhoneChecking = false, transferPhoneCheckResult = TransferPhoneCheckResult.Fail()) }
            return
        }

        viewModelScope.launch {
            try {
                // Clears the previous result so the old outcome is not shown while the new check
                // runs.
                _uiState.update { it.copy(isTransferPhoneChecking = true, transferPhoneCheckResult = null) }

                val response = repo.checkPhoneNumber(
                    selectedCountry,
                    phoneNumber
                )

                // "API3701" gives Success, and "API3702" gives Fail with the server message. Any
                // other code posts an error event with false and leaves the result null.
                val result = when (response.returnCode) {
                    "API3701" -> TransferPhoneCheckResult.Success
                    "API3702" -> TransferPhoneCheckResult.Fail(response.message)
                    else -> {
                        _showApiError.postValue(Event.ShowApiError(false))
                        null
                    }
                }
                _uiState.update { it.copy(transferPhoneCheckResult = result) }
            } catch (tr: Throwable) {
                ApiErrorHandler.handle(tr)
                _uiState.update { it.copy(transferPhoneCheckResult = TransferPhoneCheckResult.Fail()) }
            } finally {
                _uiState.update { it.copy(isTransferPhoneChecking = false) }
            }
        }
    }

    /**
     * Resets the one-shot result so the screen does not react to the same check twice.
     */
    fun clearPhoneCheckResult() {
        _uiState.update { it.copy(transferPhoneCheckResult = null) }
    }

    /**
     * Resets the one-shot transfer result in the same way as the phone check result.
     */
    fun clearTransferResult() {
        _uiState.update { it.copy(transferPointResult = null) }
    }

    fun fetchCountryListForTransfer() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isTransferCountryListLoading = true) }

                val countries = repo.fetchCountryList(shopId)

                _uiState.update {
                    // The saved selection is read only after the list arrives, and it can be null
                    // when none was saved.
                    it.copy(transferCountryList = countries, transferSelectedCountry = repo.getSelectedCountry())
                }
            } catch (tr: Throwable) {
                ApiErrorHandler.handle(tr)

                // On failure the list is emptied and the selection dropped, so the screen shows no
                // stale countries.
                _uiState.update {
                    it.copy(transferCountryList = emptyList(), transferSelectedCountry = null)
                }
            } finally {
                _uiState.update { it.copy(isTransferCountryListLoading = false) }
            }
        }
    }

    /**
     * Throws if the fetch fails, so callers must catch; fetchData does. Missing totals become
     * zero. The transaction list is replaced only when tabs are shown; otherwise the current list
     * is kept. showExpireZoonPoint is true unless the flag is explicitly true, so null still shows
     * it.
     */
    suspend fun loadData() {
        val data = repo.fetchLoyaltyPoint(shopId)
        _uiState.update {
            it.copy(
                totalPoint = data.totalBalancePointData?.totalBalancePoint ?: BigDecimal.ZERO,
                expireDate = data.totalBalancePointData?.earliestExpirationPoint?.expireDate,
                expirePoint = data.totalBalancePointData?.earliestExpirationPoint?.balancePoint ?: BigDecimal.ZERO,
                contentType = getTabContentType(data),
                transactionList = if (getTabContentType(data) is LoyaltyPointTabContentType.WithTabs) data.transactionList?.filterNotNull()
                    ?: listOf() else it.transactionList,
                transactionTotalCount = data.totalCount,
                expireDateList = data.totalBalancePointData?.pointList?.filterNotNull() ?: listOf(),
                showCouponPointExchange = hasSelectableCard(data.memberCardList),
                showPointTransferBtn = data.totalBalancePointData?.isEnableTransfer == true,
                showExpireZoonPoint = data.totalBalancePointData?.isHiddenLastestPoint != true,
                memberCardState = getMemberCardUiState(data.memberCardList),
                memberCardListForSheet = data.memberCardList ?: listOf()
            )
        }
    }

    fun fetchData(isRefresh: Boolean) {
        // A pull-to-refresh skips the full-screen loader, but refreshFinished is posted in both
        // cases.
        if (!isRefresh) {
            _isLoading.value = true
        }
        viewModelScope.launch {
            try {
                loadData()
            } catch (tr: Throwable) {
                ApiErrorHandler.handle(tr)

                // On failure only the coupon exchange is hidden. The other fields keep their last
                // loaded values.
                _uiState.update {
                    it.copy(showCouponPointExchange = false)
                }
                _showApiError.postValue(Event.ShowApiError())
            } finally {
                _isLoading.value = false
                _refreshFinished.postValue(Unit)
            }
        }
    }

    fun getTransactionData(startNum: Int) {
        // Paging guard: with a total count of 20, startNum 20 returns without a request. A fetched
        // page is appended to the list, so calling twice with the same startNum appends that page
        // twice.
        if (startNum >= _uiState.value.transactionTotalCount) return
        viewModelScope.launch {
            try {
                repo.fetchTransactionList(shopId, startNum).let { responseData ->
                    _uiState.update { state ->
                        state.copy(transactionList = state.transactionList + responseData)
                    }
                }
            } catch (tr: Throwable) {
                ApiErrorHandler.handle(tr)

                _showApiError.postValue(Event.ShowApiError())
            }
        }
    }

    /**
     * Shows the selected card, or the default card when none is selected.
     */
    fun getMemberCardUiState(cardList: List<MemberCardWrapper>?): MemberCardUiState {
        // With the multi-card config off, or with no cards, the result is Hidden. If a code is
        // saved but no card matches it, the result is also Hidden, even when a default card
        // exists. The flag passed to Visible is true when there is more than one card, for example
        // 3 cards.
        if (NyConfigV2.enabledMultiMemberCard && !cardList.isNullOrEmpty()) {
            val selectedCard = if (repo.getSelectedCardCode() == null) {
                cardList.firstOrNull { it.isDefault }
            } else {
                cardList.firstOrNull { it.cardCode == repo.getSelectedCardCode() }
            }
            return if (selectedCard != null) {
                MemberCardUiState.Visible(selectedCard, cardList.size > 1)
            } else {
                MemberCardUiState.Hidden
            }
        }
        return MemberCardUiState.Hidden
    }

    /**
     * The matched card must also be enabled. For example, a saved code "A" whose card is disabled
     * gives false. The repository's selection switch must be on as well.
     */
    fun hasSelectableCard(memberCardList: List<MemberCardWrapper>?): Boolean {
        val hasCard = if (repo.getSelectedCardCode() == null) {
            memberCardList?.any { it.isEnabled && it.isDefault } ?: false
        } else {
            memberCardList?.any { it.isEnabled && it.cardCode == repo.getSelectedCardCode() } ?: false
        }
        return repo.isCardSelectionEnabled() && hasCard
    }

    fun getTabContentType(data: MemberLoyaltyPointWrapper?): LoyaltyPointTabContentType {
        // The tab switch is checked first. Null data, or a disabled tab bar, gives EmptyNoTab even
        // when there is data. An enabled tab bar with both lists null or empty gives
        // EmptyWithMessage(true).
        val isPointHistoryTabBarEnabled = data?.totalBalancePointData?.isPointHistoryTabBarEnabled ?: false
        val isEmpty = data?.totalBalancePointData?.pointList.isNullOrEmpty() && data?.transactionList.isNullOrEmpty()
        return when {
            !isPointHistoryTabBarEnabled -> LoyaltyPointTabContentType.EmptyNoTab
            isEmpty -> LoyaltyPointTabContentType.EmptyWithMessage(true)
            else -> LoyaltyPointTabContentType.WithTabs
        }
    }

    fun selectCountry(country: CountryProfile) {
        // Saved in the repository because transferPoint reads the country from there. It is also
        // copied into the state so the screen shows the choice.
        repo.saveSelectedCountry(country)
        _uiState.update {
            it.copy(transferSelectedCountry = country)
        }
    }
}
