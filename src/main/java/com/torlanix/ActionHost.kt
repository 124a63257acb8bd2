package com.torlanix

import ui.CallbackLevel

/** What the home's helpers (order reminder, popups) may ask of the screen that runs the popup sequence. */
interface ActionHost {
    fun pauseActionController()

    fun resumeActionController()

    fun getCallbackLevel(): CallbackLevel

    fun setAdultCensorPending()

    fun handleAction(type: ActionController.ActionType)
}
