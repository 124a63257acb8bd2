/*
 * Drives ActionController through its readiness gates and queue. Actions are enqueued, proceed
 * releases one only while every flag is true, pause holds releases, and each released action
 * arrives on the orderReminderEvent LiveData observed here.
 */
package com.torlanix

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionControllerTest {
    /**
     * Sets all nine readiness flags to true in one step.
     */
    private fun ActionController.openAllGates() {
        appStatusReady = true; adultCensorReady = true; orderReminderReady = true; ecouponShareReady = true
        announcementReady = true; notificationReady = true; popupAdReady = true; widgetReady = true; referralReady = true
    }

    @Test
    fun releasesOneActionAtATimeOnceEveryGateIsOpenHoldsWhilePausedAndSendsALateOneAtOnce() {
        val controller = ActionController()
        val released = mutableListOf<ActionController.ActionType>()
        // observeForever needs no lifecycle owner, so each released type is appended as soon as
        // the LiveData emits.
        controller.orderReminderEvent!!.observeForever { released += it }
        controller.enqueue(ActionController.ActionType.Announcement)
        controller.enqueue(ActionController.ActionType.AppDisable)

        controller.openAllGates()
        controller.referralReady = false
        // referralReady is still false, so this proceed releases nothing.
        controller.proceed()
        assertEquals(emptyList<ActionController.ActionType>(), released)

        controller.referralReady = true
        controller.proceed()
        // AppDisable comes out first even though Announcement was enqueued before it, so the
        // release order is not first-in, first-out.
        assertEquals(listOf(ActionController.ActionType.AppDisable), released)

        controller.pause()
        controller.enqueue(ActionController.ActionType.Referral)
        // While the controller is paused, enqueueing Referral releases nothing.
        assertEquals(1, released.size)

        controller.proceed()
        // Two proceeds release Referral and then Announcement, so the later Referral also goes
        // ahead of the earlier Announcement.
        controller.proceed()
        assertEquals(
            listOf(ActionController.ActionType.AppDisable, ActionController.ActionType.Referral, ActionController.ActionType.Announcement),
            released,
        )

        // Once the queue is empty, a further proceed leaves the controller waiting, so the next
        // enqueued action is released at once without another proceed.
        controller.proceed()
        controller.enqueue(ActionController.ActionType.ScreenshotPermission)
        assertEquals(ActionController.ActionType.ScreenshotPermission, released.last())
    }
}
