package com.torlanix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.quasatra.app.androiduicore.page.DCPageRenderer
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import com.torlanix.quasatra.LoadingContainer
import com.torlanix.quasatra.PullToRefreshPage
import com.torlanix.quasatra.ui.DetectDeferredEvent
import com.torlanix.quasatra.ui.QuasaTraProductCardVideoEffect

/**
 * The design-cloud home: the DC page the activity's view model is on, under pull-to-refresh, with a
 * spinner while it loads; the links its pages ask to open open from the activity once it is resumed,
 * and its product cards' videos follow the page.
 */
class QuasaTraHomeContent(
    private val activity: MainActivity,
    private val viewModel: DCAppViewModel,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        val isLoading by viewModel.isLoading.collectAsState()
        DetectDeferredEvent(activity, activity.lifecycleScope, activity, QuasaTraAppProvider.getInstance().deferredEventService)
        PullToRefreshPage {
            LoadingContainer(isLoading) {
                DCPageRenderer(viewModel)
            }
        }
        QuasaTraProductCardVideoEffect(viewModel)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
