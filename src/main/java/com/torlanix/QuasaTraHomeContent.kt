package com.torlanix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.quasatra.app.androiduicore.page.DCPageRenderer
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.torlanix.quasatra.LoadingContainer
import com.torlanix.quasatra.PullToRefreshPage

/** The design-cloud home: the DC page the activity's view model is on, under pull-to-refresh, with a spinner while it loads. */
class QuasaTraHomeContent(
    private val activity: MainActivity,
    private val viewModel: DCAppViewModel,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        val isLoading by viewModel.isLoading.collectAsState()
        PullToRefreshPage {
            LoadingContainer(isLoading) {
                DCPageRenderer(viewModel)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
