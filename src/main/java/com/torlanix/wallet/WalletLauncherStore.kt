package com.torlanix.wallet

/** Opens the member's wallet from a screen's bottom bar; the wallet's screens are not in the app, so it opens nothing. */
class WalletLauncher

/** Keeps one screen's wallet launcher. */
class WalletLauncherStore {
    private val launcher = WalletLauncher()

    fun getLauncher(): WalletLauncher = launcher
}
