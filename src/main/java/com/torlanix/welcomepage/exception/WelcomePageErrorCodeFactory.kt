/*
 * Hands out the welcome page's error codes, each an ErrorCode for the welcome page with its own
 * step number.
 */
package com.torlanix.welcomepage.exception

import com.torlanix.base.utils.errorcode.ErrorCode
import com.torlanix.base.utils.errorcode.ErrorDisplayCodeUtil

/** The welcome page's error codes, one per request: W-01 … W-14. */
class WelcomePageErrorCodeFactory {
    /**
     * Step numbers run from 1 to 14 in declaration order, each used once; appSettingsErrorCode,
     * for example, is step 3.
     */
    private fun code(step: Int) = ErrorCode(ErrorDisplayCodeUtil.Page.WelcomePage, step)

    fun remoteConfigErrorCode() = code(1)
    fun welcomePageDataErrorCode() = code(2)
    fun appSettingsErrorCode() = code(3)
    fun availableLanguagesErrorCode() = code(4)
    fun censorInfoErrorCode() = code(5)
    fun apiErrorCode() = code(6)
    fun downloadUrlBlockListErrorCode() = code(7)
    fun appStateErrorCode() = code(8)
    fun memberDataErrorCode() = code(9)
    fun memberItemErrorCode() = code(10)
    fun loginMemberStateErrorCode() = code(11)
    fun languageErrorCode() = code(12)
    fun registerErrorCode() = code(13)
    fun checkLoginErrorCode() = code(14)
}
