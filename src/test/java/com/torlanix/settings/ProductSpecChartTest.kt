/*
 * Checks under Robolectric that the generated spec chart route carries its arguments. It navigates
 * from a bare host activity and takes the intent that the call recorded. It builds the chart
 * activity from that intent, then checks the title, the HTML handed to the web view and that the
 * close button finishes the page.
 */
package com.torlanix.settings

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torlanix.R
import com.torlanix.base.router.args.ProductSpecChartWebActivityArgs
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.product.productplus.ProductSpecChartWebActivity
import com.torlanix.routeargs.argsgen.buildProductSpecChartWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The spec chart route opens its page: the chart's title and a close button that leaves. */
@RunWith(RobolectricTestRunner::class)
class ProductSpecChartTest {
    @Test
    fun routeOpensTheTitledChartThatCloses() {
        // The FragmentActivity is only the context the route starts from; Robolectric records its
        // startActivity call instead of launching anything.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouteDestinations.buildProductSpecChartWebActivity(ProductSpecChartWebActivityArgs("Size chart", "<table><tr><td>M</td></tr></table>")).navigate(from)
        // nextStartedActivity takes the intent that navigate recorded, so the chart below is built
        // from exactly what the route produced.
        val intent = shadowOf(from).nextStartedActivity

        val chart = Robolectric.buildActivity(ProductSpecChartWebActivity::class.java, intent).setup().get()
        assertEquals("Size chart", chart.findViewById<TextView>(R.id.spec_chart_title).text.toString())
        // The web view's shadow keeps the last loadDataWithBaseURL call, so finding the cell shows
        // the HTML argument reached it.
        assertTrue(shadowOf(chart.findViewById<android.webkit.WebView>(R.id.web_content)).lastLoadDataWithBaseURL.data.contains("<td>M</td>"))
        chart.findViewById<android.view.View>(R.id.spec_chart_close_btn).performClick()
        // isFinishing turns true once finish has been called, which is what this checks the click
        // did.
        assertTrue(chart.isFinishing)
    }
}
