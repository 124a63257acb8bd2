/*
 * Follows a member-only route from the home, through the login screen, with the stub shop server.
 * Navigating to the loyalty-point route while logged out starts LoginMainActivity. The test builds
 * that activity from the captured intent, submits a wrong code and waits for the refusal dialog,
 * then dismisses it. It then submits a valid code and expects the screen to finish, the member to
 * be stored, and the loyalty-point screen to start.
 */
package com.torlanix.module.login

import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.routeargs.argsgen.MemberLoyaltyPointEntryObj
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A member-only route opens the login screen; a wrong code is refused, the member's code logs in and opens the route. */
@RunWith(RobolectricTestRunner::class)
class LoginMainActivityTest {
    @get:Rule
    val shop = ShopServerRule()

    @Test
    fun aMemberOnlyRouteLogsInFirstThenOpens() {
        val home = Robolectric.buildActivity(MainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
                .putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)).setup().get()
        NyRouter.build(MemberLoyaltyPointEntryObj.key).navigate(home)
        // The router starts the login screen in place of the route.
        val loginIntent = shadowOf(home).nextStartedActivity
        assertEquals(LoginMainActivity::class.java.name, loginIntent.component?.className)

        // The login activity is built from the captured intent itself, so its extras reach the
        // login screen unchanged.
        val login = Robolectric.buildActivity(LoginMainActivity::class.java, loginIntent).setup().get()
        val code = login.findViewById<EditText>(R.id.login_main_code)
        code.setText("wrong-code")
        login.findViewById<Button>(R.id.login_main_submit).performClick()
        // The wait matches the server's refusal text, so another dialog on screen can't end it.
        awaitMain { ShadowDialog.getShownDialogs().any { it is AlertDialog && shadowOf(it).message == "The access token is not valid" } }
        assertFalse(LoginStatusHelper.isLoggedIn())
        // The refusal can be closed: its OK button dismisses it.
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("OK", refusal.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // The refusal must go before the next submit, and awaitMain confirms that the OK click
        // really closed it.
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { !refusal.isShowing }

        // This code logs in as member M0001.
        code.setText("express-access-1")
        login.findViewById<Button>(R.id.login_main_submit).performClick()
        // On success the login screen finishes itself and then starts the route, which the last
        // assertion reads from its started activities.
        awaitMain { login.isFinishing }
        assertTrue(LoginStatusHelper.isLoggedIn())
        assertEquals("M0001", MemberStorage.getMemberCode())
        assertEquals("com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointActivity",
            shadowOf(login).nextStartedActivity?.component?.className)
    }
}
