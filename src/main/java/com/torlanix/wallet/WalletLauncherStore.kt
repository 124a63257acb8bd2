package com.torlanix.wallet

/** Opens the member's wallet from a screen's bottom bar; the wallet's screens are not in the app, so it opens nothing. */
class WalletLauncher {
    companion object {
        /** Whether the wallet can be opened: never, as its screens are not in the app. */
        fun isEnabled(): Boolean = false
    }
}

/** Keeps one screen's wallet launcher. */
class WalletLauncherStore {
    private val launcher = WalletLauncher()

    fun getLauncher(): WalletLauncher = launcher
}
