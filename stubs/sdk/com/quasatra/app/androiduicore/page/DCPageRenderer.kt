// Stand-in for the design-cloud SDK's page renderer (no registry serves the SDK): a plain renderer that draws each
// component of a page in a column and hands it to the SDK piece made for it (element merges, EventHandler, the grid,
// the style helpers, the drawer, the plugins). It lays out nothing else.
package com.quasatra.app.androiduicore.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quasatra.app.androiduicore.plugin.pluginSDK.ServicePluginContext
import com.quasatra.app.androiduicore.plugin.pluginSDK.WidgetPluginContext
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.quasatra.app.androiduicore.presentation.PageScrollEntry
import com.quasatra.app.androiduicore.presentation.context.LocalAppGlobal
import com.quasatra.app.androiduicore.presentation.context.LocalPageContext
import com.quasatra.app.androiduicore.presentation.context.PageContext
import com.quasatra.app.androiduicore.presentation.element.utils.mergeButtonElement
import com.quasatra.app.androiduicore.presentation.element.utils.mergeLinkElement
import com.quasatra.app.androiduicore.presentation.element.utils.mergeTextElement
import com.quasatra.app.androiduicore.presentation.element.utils.mergeVideoElement
import com.quasatra.app.androiduicore.presentation.hoc.event.EventAttr
import com.quasatra.app.androiduicore.presentation.hoc.event.EventHandler
import com.quasatra.app.androiduicore.presentation.hoc.event.LocalEventContext
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentUIState
import com.quasatra.app.androiduicore.presentation.infra.component.LocalComponentUIState
import com.quasatra.app.androiduicore.presentation.infra.scaffoldItem.showDrawer
import com.quasatra.app.androiduicore.presentation.style.DCStyleUtils
import com.quasatra.app.androiduicore.presentation.style.boxShadow
import com.quasatra.app.androiduicore.presentation.style.dcBorder
import com.quasatra.app.androiduicore.presentation.style.shimmerBackground
import com.quasatra.app.androiduicore.ui.area.GridTorlaNix
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel
import com.quasatra.app.morpheus.model.valueobject.TextElementModel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The page [viewModel] is on, its components one under another, and the drawer while it is open; nothing until it has loaded. */
@Composable
fun DCPageRenderer(viewModel: DCAppViewModel) {
    val page by viewModel.page.collectAsState()
    val drawer by viewModel.drawer.collectAsState()
    val current = page ?: return
    val pageContext = remember(current) { PageContext(system = mapOf("path" to JsonPrimitive(current.path))) }
    val scroll = rememberScrollState()
    DisposableEffect(scroll) {
        viewModel.pageScrollManager?.topPageMainEntry = PageScrollEntry(scroll)
        onDispose { viewModel.pageScrollManager?.topPageMainEntry = null }
    }
    CompositionLocalProvider(LocalAppGlobal provides viewModel.app.appGlobal, LocalPageContext provides pageContext) {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize().verticalScroll(scroll)) {
                current.components.forEach { key(it) { DCComponentView(it, current, viewModel) } }
            }
            drawer?.let { DCDrawer(it, viewModel) }
        }
    }
}

/** The drawer's page over the page, its components one under another; a tap on the scrim (or back) closes it. */
@Composable
private fun DCDrawer(drawer: DCPage, viewModel: DCAppViewModel) {
    val state = rememberDrawerState(DrawerValue.Open)
    LaunchedEffect(state.currentValue) { if (state.isClosed) viewModel.closeDrawer() }
    ModalNavigationDrawer(drawerContent = {
        ModalDrawerSheet(state) { drawer.components.forEach { key(it) { DCComponentView(it, drawer, viewModel) } } }
    }, drawerState = state) {}
}

@Composable
private fun DCComponentView(component: DCComponent, page: DCPage, viewModel: DCAppViewModel) {
    val state = ComponentState(component.elements, page.properties)
    CompositionLocalProvider(LocalComponentUIState provides ComponentUIState(component.actions, page.actionProcessors)) {
        EventHandler {
            val fire = LocalEventContext.current
            val scope = rememberCoroutineScope()
            val appGlobal = LocalAppGlobal.current
            val style = Modifier.padding(4.dp)
                .let { m -> component.shadow?.let { m.boxShadow(it.blur.dp, DCStyleUtils.getColor(it.color), offset = DpOffset(it.x.dp, it.y.dp)) } ?: m }
                .dcBorder(component.border, component.radius)
            when (component.type) {
                "text" -> (state.mergeTextElement(component.name) as? TextElementModel)?.let {
                    Text(it.text.orEmpty(), style, color = DCStyleUtils.getColor(it.color).takeIf { c -> c != Color.Transparent } ?: Color.Unspecified,
                        fontSize = (it.fontSize ?: 14.0).sp)
                }
                "button" -> (state.mergeButtonElement(component.name) as? ButtonElementModel)?.let {
                    Button(onClick = { fire(component.events, null) {} }, style, enabled = it.disabled != true) { Text(it.text.orEmpty()) }
                }
                "link" -> (state.mergeLinkElement(component.name) as? LinkElementModel)?.let {
                    Text(it.text.orEmpty(), style.clickable { fire(component.events, EventAttr(JsonObject(mapOf("url" to JsonPrimitive(it.url))))) {} })
                }
                // No player in the stand-in: a video shows as its placeholder.
                "video" -> state.mergeVideoElement(component.name)?.let { Box(style.fillMaxWidth().height(160.dp).shimmerBackground()) }
                "area" -> GridTorlaNix(component.columns, style.fillMaxWidth().height(component.height.dp)) {
                    component.children.forEach { child -> Box(Modifier.span(child.columnSpan)) { DCComponentView(child, page, viewModel) } }
                }
                "drawer" -> Button(onClick = { scope.launch { showDrawer(appGlobal.eventEmitter, appGlobal) } }, style) { Text(component.name) }
                "widget" -> WidgetPluginView(component, viewModel)
                "service" -> ServicePluginRun(component, viewModel)
            }
        }
    }
}

@Composable
private fun WidgetPluginView(component: DCComponent, viewModel: DCAppViewModel) {
    val plugin = remember(component) {
        component.plugin?.let { viewModel.app.plugins.widget(it) }
            ?.apply { onCreate(WidgetPluginContext(viewModel, viewModel.dataStore, component.name)) }
    } ?: return
    DisposableEffect(plugin) { onDispose { plugin.onDestroy() } }
    plugin.render(LocalView.current, component.props)
}

@Composable
private fun ServicePluginRun(component: DCComponent, viewModel: DCAppViewModel) {
    val view = LocalView.current
    val plugin = remember(component) {
        component.plugin?.let { viewModel.app.plugins.service(it) }
            ?.apply { onCreate(ServicePluginContext(viewModel, viewModel.dataStore, component.name)) }
    } ?: return
    DisposableEffect(plugin) { onDispose { plugin.onDestroy() } }
    LaunchedEffect(plugin) { plugin.perform(view, component.props) }
}
