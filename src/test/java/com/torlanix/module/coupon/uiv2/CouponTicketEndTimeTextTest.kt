/*
 * Checks the text buildEndTimeText makes for each CouponDateTimeType, with the countdown flag on
 * and off, using the app's strings through a Robolectric context.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torlanix.module.coupon.uiv2.main.compose.ticket.buildEndTimeText
import com.torlanix.module.coupon.uiv2.main.data.CouponDateTimeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A ticket's deadline line: take and use deadlines count down when asked, an exchange deadline never does. */
@RunWith(RobolectricTestRunner::class)
class CouponTicketEndTimeTextTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun deadlineTextFollowsTheDeadlineKind() {
        assertEquals("Take by 5/1", buildEndTimeText(context, "5/1", CouponDateTimeType.Take, false))
        // With the flag on, a use deadline is shown as the time left.
        assertEquals("Ends in 02:00:00", buildEndTimeText(context, "02:00:00", CouponDateTimeType.Use, true))
        // An exchange deadline keeps its date form even with the flag on.
        assertEquals("Exchange by 5/1", buildEndTimeText(context, "5/1", CouponDateTimeType.Exchange, true))
        // With no deadline kind, the text is empty.
        assertEquals("", buildEndTimeText(context, "5/1", null, false))
    }
}
