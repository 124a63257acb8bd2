/*
 * Checks LoginDialogUtils through Robolectric's record of the last shown AlertDialog. A
 * verify-failed dialog reports that it was shown, and has a single "Got it" button that runs the
 * given listener. A message dialog on a finishing activity reports false.
 */
package com.torlanix.module.login

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.torlanix.module.login.utils.LoginDialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** Login dialogs: buttons only where a listener is given, and nothing on a finishing activity. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogUtilsTest {
    @Test
    fun verifyFailedShowsOneButtonAndAFinishingActivityGetsNone() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var clicked = false
        assertTrue(LoginDialogUtils.showVerifyFailedDialog(controller.get(), "Wrong code", DialogInterface.OnClickListener { _, _ -> clicked = true }))

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Got it", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // An unused negative button can still exist with empty text, so empty text counts as
        // absent.
        assertNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text?.takeIf { it.isNotEmpty() })
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog's button runs its listener through a message on the main looper. Idling the
        // looper runs it before clicked is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(clicked)

        // After finish, the activity is finishing, and showMessageDialog must refuse and return
        // false.
        controller.get().finish()
        assertFalse(LoginDialogUtils.showMessageDialog(controller.get(), "Hello", null))
    }
}
