package com.torlanix.module.promopopup.domain

/** The session state the popup engine reads; the popup module provides each (PromoPopupModule). */
interface LoginStatusProvider {
    fun isLoggedIn(): Boolean
}

interface MemberCodeProvider {
    /** Empty for a visitor who is not logged in. */
    fun currentMemberCode(): String
}

interface VisitorIdProvider {
    fun visitorId(): String
}

interface SessionClock {
    fun nowMillis(): Long
}

interface ForegroundStateProvider {
    val isInForeground: Boolean
}
