package com.torlanix.welcomepage.exception

/** Break: the start cannot go on (show the error, offer a retry). Hint: something optional failed (show a notice, go on). */
sealed class WelcomePageErrorEvent(val throwable: Throwable) {
    class Break(throwable: Throwable) : WelcomePageErrorEvent(throwable)
    class Hint(throwable: Throwable) : WelcomePageErrorEvent(throwable)
}
