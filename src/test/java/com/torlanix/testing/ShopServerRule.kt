package com.torlanix.testing

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.torlanix.R
import com.torlanix.stubs.server.ShopServer
import org.junit.rules.ExternalResource

/** Runs the shop-server stand-in, with a fresh data set, on the port of the app's server setting. */
class ShopServerRule : ExternalResource() {
    lateinit var server: ShopServer

    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = ShopServer.start(Uri.parse(context.getString(R.string.server_base_url)).port)
    }

    override fun after() {
        server.stop()
    }
}
