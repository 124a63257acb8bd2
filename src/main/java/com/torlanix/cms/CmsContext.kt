package com.torlanix.cms

/** The CMS's states and config for this run, as the welcome page got them. */
class CmsContext private constructor() {
    private val states = linkedSetOf<String>()
    private var extraState: String? = null
    private val config = mutableMapOf<String, Any>()

    @Synchronized
    fun updateState(state: String?) {
        if (!state.isNullOrEmpty()) states.add(state)
    }

    @Synchronized
    fun updateExtraState(state: String?) {
        extraState = state
    }

    @Synchronized
    fun updateConfig(map: Map<String, Any>) {
        config.putAll(map)
    }

    companion object {
        private val instance = CmsContext()

        @JvmStatic
        fun getInstance(): CmsContext = instance
    }
}
