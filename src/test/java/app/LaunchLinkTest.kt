/*
 * Starts MainActivity under Robolectric with launch intents and checks which screen it starts
 * next. A coupon link flagged with the fdl extra and a coupon push message each must lead to the
 * coupon product screen.
 */
package app

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.data.model.NotifyMessage
import com.torlanix.testing.ShopServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Launch links: MainActivity, opened as the welcome page opens it, routes the link through LinkRouter and the router. */
@RunWith(RobolectricTestRunner::class)
class LaunchLinkTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Targets MainActivity, adds the welcome-page extra and runs the activity through setup
     * (create, start, resume). Returns the class name of the first activity it started, or null if
     * it started none.
     */
    private fun startedBy(intent: Intent): String? {
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun aCouponUrlAsTheLaunchLinkOpensItsCouponScreen() {
        // The link arrives as the intent data together with the fdl flag.
        val intent = Intent().setData(Uri.parse("https://shop.example/ecoupon/detail/12"))
            .putExtra("com.torlanix.welcomepageactivity.from.fdl", true)
        assertEquals("com.torlanix.module.coupon.ui.product.CouponProductActivity", startedBy(intent))
    }

    @Test
    fun aPushOpensItsTarget() {
        // This intent has no data. The target comes from the NotifyMessage extra: a coupon type
        // with 12 as CustomField1.
        val intent = Intent().putExtra("com.torlanix.gcm.notify.message", NotifyMessage(TargetType = "ECoupon", CustomField1 = "12"))
        assertEquals("com.torlanix.module.coupon.ui.product.CouponProductActivity", startedBy(intent))
    }
}
