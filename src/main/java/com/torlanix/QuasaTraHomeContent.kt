package com.torlanix

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.torlanix.quasatra.PullToRefreshPage

/** The design-cloud home: the DC page the activity's view model is on, under pull-to-refresh. */
class QuasaTraHomeContent(
    private val activity: MainActivity,
    private val viewModel: DCAppViewModel,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        PullToRefreshPage {
            Text(viewModel.currentScreenInfo?.toString().orEmpty(), Modifier.fillMaxSize())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
