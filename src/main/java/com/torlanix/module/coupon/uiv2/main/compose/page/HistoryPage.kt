/*
 * Embeds the fragment-based coupon history screen in a Compose page. HistoryPage draws nothing
 * until the page is first visible. After that, an AndroidView factory builds a FrameLayout and
 * adds a CouponHistoryFragment into it through the given FragmentManager. Without a manager, a
 * blank View is shown.
 */
package com.torlanix.module.coupon.uiv2.main.compose.page

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.module.coupon.ui.history.CouponHistoryFragment

@Composable
internal fun HistoryPage(
    visible: Boolean,
    manager: FragmentManager?,
    onGoToCouponTab: OnGoToCouponTab = OnGoToCouponTab(::handleTabSelected)
) {
    // The history view is attached the first time the page becomes visible and then kept
    val attached = remember { mutableStateOf(false) }
    // Keyed on visible, so the check reruns whenever visibility changes; attached is never reset,
    // so hiding the page later keeps the view.
    LaunchedEffect(visible) {
        if (!attached.value && visible) {
            attached.value = true
        }
    }

    // Returning before AndroidView means no fragment is created or added for a page that has never
    // been shown.
    if (!attached.value) return

    AndroidView(
        factory = { ctx -> createHistoryView(manager, onGoToCouponTab, ctx) },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Default onGoToCouponTab callback, which ignores the selected tab.
 */
private fun handleTabSelected(couponMainTabEnum: CouponMainTabEnum) = Unit

private fun createHistoryView(
    manager: FragmentManager?,
    onGoToCouponTab: OnGoToCouponTab,
    context: Context
): View {
    return if (manager != null) {
        CouponHistoryFragment().apply {
            setOnGoToCouponTab(onGoToCouponTab)
            setEmbeddedInCompose(true)
        }.let { fragment ->
            val frameLayout = FrameLayout(context)
            // The transaction adds the fragment by this generated id, so the FrameLayout must
            // carry it.
            val containerId = View.generateViewId()
            frameLayout.id = containerId
            manager.beginTransaction()
                .add(containerId, fragment, "History")
                .commitAllowingStateLoss()
            frameLayout
        }
    } else {
        View(context)
    }
}
