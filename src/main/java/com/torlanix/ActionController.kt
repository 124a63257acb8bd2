package com.torlanix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torlanix.utils.WidgetAction
import livedata.ActionLiveData

/**
 * The home's popup sequence: actions wait in a queue and are released one at a time, each to its
 * event, once every gate is open and the sequence is not paused; the most urgent type (the earliest
 * in ActionType) goes first. Releasing an action pauses the sequence until its step is done and
 * someone calls proceed() again.
 */
class ActionController {
    enum class ActionType {
        AppDisable, ForceLogin, NotificationPermission, BarcodeDialog, AdultCensor, PopupAd, ECouponShare, Referral,
        ScreenshotPermission, Announcement,
    }

    var appStatusReady = false
    var adultCensorReady = false
    var orderReminderReady = false
    var ecouponShareReady = false
    var announcementReady = false
    var notificationReady = false
    var popupAdReady = false
    var widgetReady = false
    var referralReady = false

    private val queue = ArrayDeque<ActionType>()
    private var paused = false

    private val events = ActionType.values().associateWith { MutableLiveData<ActionType>() }

    val appDisableEvent: LiveData<ActionType> = events.getValue(ActionType.AppDisable)
    val forceLoginEvent: LiveData<ActionType> = events.getValue(ActionType.ForceLogin)
    val notificationPermissionEvent: LiveData<ActionType> = events.getValue(ActionType.NotificationPermission)
    val barcodeDialogEvent: LiveData<ActionType> = events.getValue(ActionType.BarcodeDialog)
    val adultCensorEvent: LiveData<ActionType> = events.getValue(ActionType.AdultCensor)
    val popupAdEvent: LiveData<ActionType> = events.getValue(ActionType.PopupAd)
    val announcementEvent: LiveData<ActionType> = events.getValue(ActionType.Announcement)
    val ecouponShareEvent: LiveData<ActionType> = events.getValue(ActionType.ECouponShare)
    val referralEvent: LiveData<ActionType> = events.getValue(ActionType.Referral)
    val screenshotPermissionEvent: LiveData<ActionType> = events.getValue(ActionType.ScreenshotPermission)

    /** Every released action, for the order reminder (it folds itself away while a popup shows). */
    val orderReminderEvent: ActionLiveData? = ActionLiveData()

    val isAllReady: Boolean
        get() = appStatusReady && adultCensorReady && orderReminderReady && ecouponShareReady && announcementReady &&
            notificationReady && popupAdReady && widgetReady && referralReady

    /** Queues an action once; it waits for proceed(), or goes at once when the sequence is idle and every gate is open. */
    fun enqueue(type: ActionType) {
        if (type !in queue) {
            queue.add(type)
            queue.sort()
        }
        if (!paused) proceed()
    }

    fun pause() {
        paused = true
    }

    /** The caller's step is done: lifts a pause and releases the next action if every gate is open. */
    fun proceed() {
        paused = false
        if (!isAllReady) return
        val next = queue.removeFirstOrNull() ?: return
        paused = true
        orderReminderEvent?.setValue(next)
        events.getValue(next).value = next
    }

    companion object {
        /** The home-screen widget's action that the launch carried, if any. */
        var widgetAction: WidgetAction? = null
    }
}
