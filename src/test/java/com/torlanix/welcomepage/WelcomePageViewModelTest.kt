package com.torlanix.welcomepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.torlanix.AppStatusChecker
import com.torlanix.base.helper.CensorHelper
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.model.exception.DisplayCodeException
import com.torlanix.core.shared.preferences.StoreStockPrefs
import com.torlanix.customfield.CustomFieldTemplateSource
import com.torlanix.testing.ShopServerRule
import com.torlanix.welcomepage.exception.WelcomePageErrorEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The start (fetchData) against the shop-server stand-in: every stage, a fatal failure, an express-login link. */
@RunWith(RobolectricTestRunner::class)
class WelcomePageViewModelTest {
    @get:Rule
    val shop = ShopServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<WelcomePageErrorEvent>()
    private var finished = false

    private fun start(intent: Intent? = null): WelcomePageViewModel {
        val vm = WelcomePageViewModelFactory(context).create(WelcomePageViewModel::class.java)
        vm.errorLiveData.observeForever { events += it }
        vm.unitLiveData.observeForever { finished = true }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.fetchData(AppStatusChecker(host), CensorHelper, intent, QuasaTraAppProvider.getInstance().getApp())
        val end = System.currentTimeMillis() + 20_000
        while (!finished && events.none { it is WelcomePageErrorEvent.Break } && ShadowAlertDialog.getLatestAlertDialog() == null &&
            System.currentTimeMillis() < end
        ) {
            // the main looper's clock moves with real time, so retries' and timeouts' delays run out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return vm
    }

    @Test
    fun fetchDataRunsEveryStageAndSavesTheShopsSettings() {
        start()

        assertTrue(finished)
        assertEquals(emptyList<WelcomePageErrorEvent>(), events)
        assertEquals("TorlaNix Demo Shop", NyConfigV2.shopName)
        assertTrue(StoreStockPrefs(context).isEnabled())
        assertEquals(listOf("Brand"), CustomFieldTemplateSource.productCardFields.map { it.key })
        assertEquals("true", NyConfigV2.remoteConfigPrefs.getRemoteConfig()!!.getString("isPointExchangeEnabled"))
    }

    @Test
    fun serverDownBreaksTheStartWithItsErrorCode() {
        shop.server.stop()

        start()

        val breakEvent = events.single() as WelcomePageErrorEvent.Break
        assertTrue(breakEvent.throwable is DisplayCodeException)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(finished)
    }

    @Test
    fun maintenanceShowsTheOfflineMessageAndStopsTheStart() {
        shop.server.data().offlineMessage = "Back at 10:00"

        start()

        assertEquals("Back at 10:00", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(finished)
        assertEquals(emptyList<WelcomePageErrorEvent>(), events)
        assertFalse(StoreStockPrefs(context).isEnabled())
    }

    @Test
    fun expressLoginLinkLogsInAndDropsTheToken() {
        val link = NyConfigV2.webApiDomain() + "v2/official/promotion/1?utm_source=mail&express_access_token=express-access-1"
        val vm = start(Intent().putExtra("com.torlanix.welcomepageactivity.url", link))

        assertTrue(finished)
        assertTrue(LoginStatusHelper.isLoggedIn())
        assertEquals(NyConfigV2.webApiDomain() + "v2/official/promotion/1?utm_source=mail", vm.expressLoginLink)
        assertEquals("M0001", MemberStorage.getMemberCode())
        assertNull(vm.cpdlAppLink)
    }
}
