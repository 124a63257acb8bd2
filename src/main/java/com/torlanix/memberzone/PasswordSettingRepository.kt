package com.torlanix.memberzone

/**
 * The member's password settings. The login screen's view model is built with it
 * (LoginViewModelFactory); the express login with the shop's code has no password step, so nothing
 * calls a member of it yet.
 */
class PasswordSettingRepository
