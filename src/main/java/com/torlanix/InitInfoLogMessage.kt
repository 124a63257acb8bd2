package com.torlanix

import com.quasatra.app.morpheus.DCInitInfo

/** Why the classic home was chosen: the design-cloud init info as it came. */
class InitInfoLogMessage(private val initInfo: DCInitInfo?) : () -> String {
    override fun invoke(): String = "[DCHOME] classic home, initInfo=$initInfo"
}
