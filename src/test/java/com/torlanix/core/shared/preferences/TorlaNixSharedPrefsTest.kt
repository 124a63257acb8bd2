/*
 * Checks that a referrer message and its processed flag, written through one TorlaNixSharedPrefs,
 * are read back by a second instance on the same application context, so the values persist beyond
 * the instance that wrote them. A fresh store starts with a null message and a false flag.
 */
package com.torlanix.core.shared.preferences

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TorlaNixSharedPrefsTest {

    @Test
    fun referrerIsSharedThroughOneStore() {
        val first = TorlaNixSharedPrefs(ApplicationProvider.getApplicationContext())
        assertNull(first.getReferrerMessage())
        assertFalse(first.isReferrerProcessed())

        first.setReferrerMessage("utm_source=line")
        first.setReferrerProcessed(true)

        // A new instance reads only what was stored, not state held in the first object.
        val second = TorlaNixSharedPrefs(ApplicationProvider.getApplicationContext())
        assertEquals("utm_source=line", second.getReferrerMessage())
        assertTrue(second.isReferrerProcessed())
    }
}
