// Stand-in for the design-cloud SDK's logger (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.logger

import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.MutableStateFlow

enum class LogLevel(val value: Int) { Verbose(2), Debug(3), Info(4), Warn(5), Error(6) }

object DCLogger {
    /** Levels below this value are dropped. */
    val _logLevelThreshold = MutableStateFlow(LogLevel.Info.value)

    fun log(level: LogLevel, message: () -> String) {
        if (level.value < _logLevelThreshold.value) return
        when (level) {
            LogLevel.Verbose -> Logger.v(message())
            LogLevel.Debug -> Logger.d(message())
            LogLevel.Info -> Logger.i(message())
            LogLevel.Warn -> Logger.w(message())
            LogLevel.Error -> Logger.e(message())
        }
    }
}
