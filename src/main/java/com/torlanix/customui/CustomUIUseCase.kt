package com.torlanix.customui

/** Gets the shop's custom UI and keeps it; on a failure the one kept from an earlier start stays. */
class CustomUIUseCase(private val repo: CustomUIRepo) {
    suspend fun getUICustomConfig() {
        repo.saveConfig(repo.fetchConfig())
    }
}
