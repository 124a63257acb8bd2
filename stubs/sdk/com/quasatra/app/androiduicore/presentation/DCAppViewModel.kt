// Stand-in for the design-cloud SDK's page view model (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.presentation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.quasatra.app.androiduicore.page.DCPage
import com.quasatra.app.androiduicore.plugin.pluginSDK.PluginDataStore
import com.quasatra.app.androiduicore.presentation.navigation.NavPathRoute
import com.quasatra.app.androiduicore.presentation.navigation.ScreenData
import com.quasatra.app.androiduicore.presentation.navigation.ScreenInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.misc.serializetion.toJsonElement
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The DC pages of one host: it opens on the home page at [homePath], loads it from the server and loads
 * it again on each RELOAD event of the app ("{id}.page"); it runs the app's platform events and NAVIGATE
 * actions ("{id}.navigation", payload "url") while it lives; on each SHOW ("{id}.drawer") it loads the page
 * that the page's drawer names and shows it in the drawer.
 */
class DCAppViewModel(val app: QuasaTraApp, homePath: String) : ViewModel() {
    private val screenData = MutableLiveData<ScreenData?>(ScreenData(NavPathRoute(homePath, homePath)))
    private val _page = MutableStateFlow<DCPage?>(null)
    private val _isLoading = MutableStateFlow(true)
    private val _drawer = MutableStateFlow<DCPage?>(null)

    val currentScreenData: LiveData<ScreenData?> = screenData

    val currentScreenInfo: ScreenInfo?
        get() = screenData.value

    val page: StateFlow<DCPage?> = _page
    val isLoading: StateFlow<Boolean> = _isLoading

    /** The page the open drawer shows; null while it is closed. */
    val drawer: StateFlow<DCPage?> = _drawer

    /** The data the page's plugins share. */
    val dataStore = PluginDataStore()

    /** The scroll state of the page on top, once the renderer shows it. */
    val pageScrollManager: PageScrollManager? = PageScrollManager()

    init {
        val emitter = app.appGlobal.eventEmitter as EventEmitter
        viewModelScope.launch { emitter.on("${app.appGlobal.id}.page").filter { it.type == "RELOAD" }.collect { load(homePath) } }
        viewModelScope.launch {
            emitter.on("${app.appGlobal.id}.navigation").filter { it.type == "NAVIGATE" }
                .collect { event -> (event.payload["url"].toJsonElement() as? JsonPrimitive)?.contentOrNull?.let { app.urlHandler?.invoke(it) } }
        }
        viewModelScope.launch {
            emitter.on("${app.appGlobal.id}.drawer").filter { it.type == "SHOW" }.collect { _page.value?.drawer?.let { showDrawer(it) } }
        }
        app.plugins.collectPlatformEvents(viewModelScope, emitter)
        viewModelScope.launch { load(homePath) }
    }

    private suspend fun load(path: String) {
        _isLoading.value = true
        try {
            val loaded = app.loadPage(path)
            _page.value = loaded
            screenData.postValue(ScreenData(NavPathRoute(path, path), loaded.meta))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DCLogger.log(LogLevel.Warn) { "[DCPAGE] load $path failed: $e" }
        } finally {
            _isLoading.value = false
        }
    }

    private suspend fun showDrawer(path: String) {
        try {
            _drawer.value = app.loadPage(path)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DCLogger.log(LogLevel.Warn) { "[DCPAGE] load drawer $path failed: $e" }
        }
    }

    fun closeDrawer() {
        _drawer.value = null
    }
}

class PageScrollManager {
    var topPageMainEntry: PageScrollEntry? = null
}

class PageScrollEntry(val scrollState: ScrollState)

/** The activity's view model for [app] under [key]; the same key gives the same view model. */
fun ComponentActivity.dcViewModels(app: QuasaTraApp, path: String, key: String): DCAppViewModel =
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            modelClass.cast(DCAppViewModel(app, path))!!
    })[key, DCAppViewModel::class.java]
