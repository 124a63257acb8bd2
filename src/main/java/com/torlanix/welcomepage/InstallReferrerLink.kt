package com.torlanix.welcomepage

/** The link the start follows: an express-login link (token removed) or a deferred (CPDL) app link. */
sealed class InstallReferrerLink {
    data class ExpressLogin(val url: String) : InstallReferrerLink()
    data class CpdlAppLink(val url: String) : InstallReferrerLink()
}
