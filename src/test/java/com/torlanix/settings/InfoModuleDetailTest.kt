/*
 * Opens the info module detail screen with an explicit intent and polls the main looper until its
 * list adapter has items from the server. Because no window lays the list out, rows are checked by
 * creating and binding view holders by hand: the product at position 1 and the header at position
 * 0.
 */
package com.torlanix.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.utils.navigator.argument.provider.InfoModuleDetailArgumentProvider
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailActivity
import com.torlanix.module.infomodule.ui.detail.viewholder.InfoModuleGridViewHolder
import com.torlanix.testing.ShopServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The info module page lists the module's products from the server, under its title. */
@RunWith(RobolectricTestRunner::class)
class InfoModuleDetailTest {
    @get:Rule
    val shop = ShopServerRule()

    @Test
    fun detailListsTheModulesProducts() {
        // The extras give module id 1, module type "Article" and the title, which the screen shows
        // in its action bar.
        val intent = Intent(ApplicationProvider.getApplicationContext(), InfoModuleDetailActivity::class.java)
            .putExtra(InfoModuleDetailArgumentProvider.INFO_ID, 1)
            .putExtra(InfoModuleDetailArgumentProvider.MODULE_TYPE, "Article")
            .putExtra(InfoModuleDetailArgumentProvider.TITLE, "Picks")
        val activity = Robolectric.buildActivity(InfoModuleDetailActivity::class.java, intent).setup().get()
        // single throws unless exactly one fragment is attached; that fragment's root view is the
        // list itself.
        val list = activity.supportFragmentManager.fragments.single().requireView() as RecyclerView
        // Polls for up to 5 s, idling the main looper and sleeping 10 ms per round, until the
        // server's items reach the adapter.
        val end = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("Picks", activity.supportActionBar?.title)
        // The header, then the two products in stock.
        assertEquals(3, list.adapter!!.itemCount)
        // Position 1 is the first product, after the header; its holder is created for that
        // position's own view type.
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)) as InfoModuleGridViewHolder
        list.adapter!!.bindViewHolder(holder, 1)
        assertEquals("Canvas Tote", holder.title.text.toString())
        assertEquals("$590", holder.price.text.toString())
        // The header is created with view type 0 directly and bound at position 0.
        val header = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(header, 0)
        // Only the header's first line is compared, since its text spans more lines than the
        // title.
        assertEquals("Autumn picks", (header.itemView as TextView).text.lines().first())
    }
}
