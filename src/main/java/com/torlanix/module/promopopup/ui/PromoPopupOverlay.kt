/*
 * Shows the promo popup held by a PromoPopupManager in Compose and, when given a host Window,
 * sizes and places that window to match. The composable watches the manager's state and registers
 * back handling. It pushes window layout after each composition. It then renders either a
 * full-window dimmed overlay or a width-filling box capped at the height left over after the
 * reserved offsets. One position string drives three mappings that must agree: window gravity,
 * Compose alignment and the offsets below. Click callbacks open links or product pages first and
 * then report the click or dismissal to the manager.
 */
package com.torlanix.module.promopopup.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torlanix.base.compose.noRippleClickable
import com.torlanix.base.modulecontract.navigateWithClassifier
import com.torlanix.base.router.args.ProductPageEntryUtils
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.core.model.promopopup.PromoPopupUiState
import com.torlanix.core.model.salepagev2info.SalePageKindDef
import com.torlanix.module.base.R
import com.torlanix.module.promopopup.PromoPopupManager
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.utils.ActivityNavUtils
import com.torlanix.utils.TargetUtils
import com.torlanix.web.NavigatorManagerUtils

/**
 * Space kept above top-positioned popups. Margin is subtracted from it before use, so the
 * effective gap is 12dp.
 */
internal val topOffset: Dp = 24.dp

/**
 * Space kept below the popup. After subtracting margin it is 64dp, which serves as the bottom
 * window offset and as the bottom reserve in height and padding.
 */
internal val bottomOffset: Dp = 76.dp

/**
 * Only ever subtracted from topOffset or bottomOffset, never applied on its own.
 */
internal val margin: Dp = 12.dp

/**
 * Extra space below the toolbar for top positions, added to the toolbar_height dimension.
 */
internal val toolbarGap: Dp = 32.dp

/**
 * Maps a position string to window Gravity flags. "center" and any unrecognised string fall back
 * to Gravity.CENTER. START and END follow layout direction.
 */
internal fun getGravity(position: String): Int {
    return when (position) {
        "top-center" -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        "top-left" -> Gravity.TOP or Gravity.START
        "top-right" -> Gravity.TOP or Gravity.END
        "bottom-center" -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        "bottom-left" -> Gravity.BOTTOM or Gravity.START
        "bottom-right" -> Gravity.BOTTOM or Gravity.END
        "center-left" -> Gravity.CENTER_VERTICAL or Gravity.START
        "center-right" -> Gravity.CENTER_VERTICAL or Gravity.END
        else -> Gravity.CENTER
    }
}

/**
 * Card popups keep only the vertical part of the position and are always centred horizontally, so
 * "top-left" becomes TopCenter. Other content uses the full nine-way mapping.
 */
private fun getContentAlignment(content: Content): Alignment {
    if (content is Content.CardContent) {
        return when {
            content.position.startsWith("top") -> Alignment.TopCenter
            content.position.startsWith("bottom") -> Alignment.BottomCenter
            else -> Alignment.Center
        }
    }
    return getPositionAlignment(content.position)
}

private fun getPositionAlignment(position: String): Alignment {
    return when (position) {
        "top-left" -> Alignment.TopStart
        "top-center" -> Alignment.TopCenter
        "top-right" -> Alignment.TopEnd
        "center-left" -> Alignment.CenterStart
        "center" -> Alignment.Center
        "center-right" -> Alignment.CenterEnd
        "bottom-left" -> Alignment.BottomStart
        "bottom-center" -> Alignment.BottomCenter
        "bottom-right" -> Alignment.BottomEnd
        else -> Alignment.Center
    }
}

/**
 * Raw distance from the edge before margin is taken off: 24dp for top, 76dp for bottom, and 0dp
 * for centre or unknown positions.
 */
private fun getPositionOffset(position: String): Dp {
    return when {
        position.startsWith("top") -> topOffset
        position.startsWith("bottom") -> bottomOffset
        else -> 0.dp
    }
}

/**
 * Returns the window y offset in pixels. For top, it is toolbar height + 32dp + (24−12)dp =
 * toolbar height + 44dp. For bottom, it is (76−12)dp = 64dp, counted up from the bottom edge
 * because gravity is BOTTOM. For centre, 0−12 is clamped, giving 0.
 */
private fun getOffsetPx(window: Window, position: String, density: Density): Int {
    // The dimension is converted to Dp so it can be summed with the other Dp values and rounded to
    // pixels once.
    val toolbarHeight = with(density) { window.context.resources.getDimension(R.dimen.toolbar_height).toDp() }
    val toolbarOffsetPx = if (position.startsWith("top")) {
        density.run { (toolbarHeight + toolbarGap).roundToPx() }
    } else {
        0
    }
    // coerceAtLeast keeps centre positions from producing a negative offset.
    val offsetPx = density.run { (getPositionOffset(position) - margin).coerceAtLeast(0.dp).roundToPx() }
    return toolbarOffsetPx + offsetPx
}

/**
 * Overlay popups take the whole window with no gravity and zero offset, because placement is then
 * done in Compose. Other popups get a wrap-content height, gravity from the position and the y
 * offset from getOffsetPx. x stays 0 because horizontal placement comes from gravity alone.
 */
internal fun applyWindowParams(window: Window, content: Content, density: Density) {
    val layoutParams = window.attributes
    if (content.overlay) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.NO_GRAVITY)
        layoutParams.x = 0
        layoutParams.y = 0
    } else {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(getGravity(content.position))
        layoutParams.x = 0
        layoutParams.y = getOffsetPx(window, content.position, density)
    }
    // Assigning the attributes back applies the changed x and y to the window.
    window.attributes = layoutParams
}

/**
 * Gives the tallest popup that fits once system bars, cutout and reserved offsets are removed. It
 * is used only for non-overlay popups. currentWindowMetrics requires API level 30 or newer.
 */
private fun getAvailableHeight(window: Window, position: String, density: Density): Dp {
    val windowMetrics = window.windowManager.currentWindowMetrics
    val insets = windowMetrics.windowInsets.getInsets(
        WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout(),
    )
    val windowHeight = with(density) {
        // Window height without system bars and display cutout.
        (windowMetrics.bounds.height() - insets.top - insets.bottom).toDp()
    }
    val effectiveTopOffset = topOffset - margin
    val effectiveBottomOffset = bottomOffset - margin
    // Reserved space depends on position. Top reserves getOffsetPx (toolbar height + 44dp) + 64dp.
    // Bottom reserves 12dp + 64dp = 76dp. Centre reserves 64dp on each side = 128dp.
    val occupied = when {
        position.startsWith("top") ->
            with(density) { getOffsetPx(window, position, density).toDp() } + effectiveBottomOffset
        position.startsWith("bottom") -> effectiveTopOffset + effectiveBottomOffset
        else -> effectiveBottomOffset * 2
    }
    // Clamped so a very short window yields 0dp instead of a negative height.
    return (windowHeight - occupied).coerceAtLeast(0.dp)
}

/**
 * URLs accepted by TargetUtils.isTargetUrl go to the in-app navigator, and all others open in a
 * web view. Both paths run inside navigateWithClassifier's callback.
 */
private fun openUrl(context: Context, url: String) {
    navigateWithClassifier(context, url) { navContext ->
        if (TargetUtils.isTargetUrl(url, false)) {
            NavigatorManagerUtils.navigateToUrl(navContext, url)
        } else {
            ActivityNavUtils.openWebView(navContext, url)
        }
    }
}

/**
 * Host composable for the promo popup.
 *
 * Renders nothing unless [manager].uiState is [PromoPopupUiState.Show].
 * With [Content.overlay] the popup fills the window over a dimmed background that dismisses
 * with [DismissReason.OverlayClick] on tap; otherwise the window is sized and positioned to wrap the popup.
 */
@Composable
fun PromoPopupOverlay(
    manager: PromoPopupManager,
    window: Window? = null,
) {
    val uiState by manager.uiState.collectAsState()
    // The early return means neither the back handler nor the window update is registered while
    // nothing is shown.
    val visible = uiState as? PromoPopupUiState.Show ?: return
    BackHandler(onBack = { manager.dismiss(DismissReason.BackPress) })
    val content = visible.content
    val isOverlay = content.overlay
    val density = LocalDensity.current
    val toolbarHeight = dimensionResource(R.dimen.toolbar_height)
    val isTopPosition = content.position.startsWith("top")
    val toolbarTop = toolbarHeight + toolbarGap

    // Runs after every successful composition, so the host window tracks changes in content,
    // position or density. With no window, layout is left to the caller.
    SideEffect {
        if (window != null) applyWindowParams(window, content, density)
    }

    if (isOverlay) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The dim layer is declared first, so it sits behind the popup. Tapping it dismisses
            // with OverlayClick. Its semantics are cleared so accessibility services do not expose
            // it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clearAndSetSemantics { }
                    .noRippleClickable { manager.dismiss(DismissReason.OverlayClick) },
            )
            // Top-positioned popups start toolbar height + 20dp below the system bars, and other
            // positions start 12dp below. All positions keep 64dp at the bottom. Alignment then
            // places the popup inside this padded area.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
                    .padding(
                        top = if (isTopPosition) toolbarTop - margin else topOffset - margin,
                        bottom = bottomOffset - margin,
                    ),
                contentAlignment = getContentAlignment(content),
            ) {
                PopupContent(manager = manager, visible = visible)
            }
        }
    } else {
        val configuration = LocalConfiguration.current
        // Recomputed when the configuration changes (such as on rotation) or when the window,
        // position or density changes. Without a window it is null, and no height cap is applied.
        val availableHeight = remember(configuration, window, content.position, density) {
            window?.let { getAvailableHeight(it, content.position, density) }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(availableHeight?.let { Modifier.heightIn(max = it) } ?: Modifier),
            contentAlignment = getContentAlignment(content),
        ) {
            PopupContent(manager = manager, visible = visible)
        }
    }
}

@Composable
private fun PopupContent(manager: PromoPopupManager, visible: PromoPopupUiState.Show) {
    val content = visible.content
    val context = LocalContext.current
    // Callbacks are remembered against manager and context, so children get the same lambda
    // instances across recompositions.
    val onClose = remember(manager) { { reason: DismissReason -> manager.dismiss(reason) } }
    // The URL is opened before the manager is told about the click.
    val onUrlClick = remember(manager, context) {
        { url: String -> openUrl(context, url); manager.handleUrlClick(url) }
    }
    // A hidden sale page with a non-blank code opens by code. Every other product opens by
    // salePageId, including a hidden one with a blank code. Navigation happens before
    // handleProductClick.
    val onProductClick = remember(manager, context) {
        { product: PopupProduct ->
            (
                if (product.card.statusDef == SalePageKindDef.Hidden &&
                    product.card.salePageCode.isNotBlank()
                ) {
                    ProductPageEntryUtils.productPageByCode(NyRouteDestinations, product.card.salePageCode)
                } else {
                    ProductPageEntryUtils.productPageById(NyRouteDestinations, product.card.salePageId)
                }
                ).navigate(context)
            manager.handleProductClick(product)
        }
    }
    // Dismissal with the BackPress reason, shared by the image popup's close action and the
    // missing-size case.
    val onBackPressClose = remember(manager) { { manager.dismiss(DismissReason.BackPress) } }

    when (content) {
        is Content.TextContent -> TextBannerContent(
            content = content,
            onCloseClick = onClose,
            onUrlClick = onUrlClick,
        )
        is Content.CardContent -> CardPopupContent(
            content = content,
            imageSize = visible.imageSize,
            onClose = onClose,
            onCardClick = onUrlClick,
        )
        is Content.ProductContent -> ProductPopupContent(
            content = content,
            products = visible.products,
            onCloseClick = onClose,
            onProductClick = onProductClick,
        )
        is Content.ImageContent -> {
            val size = visible.imageSize
            // LaunchedEffect(Unit) runs once while this branch stays composed, so the dismiss is
            // sent a single time, not on every recomposition.
            if (size == null) {
                // Dismiss the popup when no image size is available.
                LaunchedEffect(Unit) { onBackPressClose() }
            } else {
                // onDismiss forwards whatever reason the image popup supplies, while onClose
                // always reports BackPress.
                ImagePopupContent(
                    content = content,
                    size = size,
                    onDismiss = onClose,
                    onLinkClick = onUrlClick,
                    onClose = onBackPressClose,
                )
            }
        }
    }
}
