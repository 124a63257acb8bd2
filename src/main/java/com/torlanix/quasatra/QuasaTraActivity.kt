/*
 * Provides two Compose wrappers for page content. PullToRefreshPage wraps the content in a
 * PullToRefreshBox. A pull sets a remembered flag, launches a coroutine that calls
 * reloadCurrentPage on the app global from QuasaTraAppProvider, and clears the flag when that call
 * returns or throws. The same flag drives both the box and its custom indicator. LoadingContainer
 * centers the content in a full-size Box and draws a 40 dp progress spinner over it while
 * isLoading is true.
 */
package com.torlanix.quasatra

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import com.torlanix.module.base.R
import com.torlanix.web.nywebview.quasatra.DcTopAppBarHeight
import kotlinx.coroutines.launch

@Composable
fun PullToRefreshPage(content: @Composable () -> Unit) {
    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val pullState = rememberPullToRefreshState()
    // The indicator is shown below the top app bar
    val indicatorOffset = DcTopAppBarHeight()
    PullToRefreshBox(
        isRefreshing = refreshing.value,
        onRefresh = {
            if (!refreshing.value) {
                // This is set before launching, so a second pull that arrives before the coroutine
                // runs is turned away by the guard above.
                refreshing.value = true
                scope.launch {
                    try {
                        QuasaTraAppProvider.getInstance().appActionProvider.getAppGlobal().reloadCurrentPage()
                    } finally {
                        // The flag is cleared in finally so it also resets if reloadCurrentPage
                        // throws. Otherwise the indicator would keep spinning and the guard would
                        // block every later refresh.
                        refreshing.value = false
                    }
                }
            }
        },
        state = pullState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = indicatorOffset),
                state = pullState,
                isRefreshing = refreshing.value,
            )
        },
        content = {
            content()
        }
    )
}

@Composable
fun LoadingContainer(
    isLoading: Boolean,
    content: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content()
        // The spinner is drawn after the content, so it sits on top at the center; the content
        // stays composed while loading.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = colorResource(id = R.color.cms_color_black_20),
            )
        }
    }
}
