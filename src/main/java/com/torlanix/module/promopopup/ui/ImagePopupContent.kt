/*
 * Shows a promo popup image in a padded box with a maximum width and rounded corners that scrolls
 * vertically, with a close button drawn over its top-end corner. If the image fails to load, local
 * state changes so that the next composition calls onClose once and draws nothing. When the image
 * has a non-empty link, tapping it reports the link and then dismisses the popup.
 */
package com.torlanix.module.promopopup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.torlanix.base.utils.StringUtils
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.PopupImageSize

private val cornerRadius = 12.dp

@Composable
fun ImagePopupContent(
    content: Content.ImageContent,
    size: PopupImageSize,
    onDismiss: (DismissReason) -> Unit,
    onLinkClick: (String) -> Unit,
    onClose: () -> Unit,
) {
    // Kept across recompositions by remember; onError sets it, and the recomposition that follows
    // takes the early-return branch.
    var isError by remember { mutableStateOf(false) }

    // Close the popup when the image fails to load
    if (isError) {
        // LaunchedEffect(Unit) runs onClose only once while this branch stays in the composition,
        // not on every recomposition. The return skips the layout, so a failed image leaves no
        // empty frame.
        LaunchedEffect(Unit) { onClose() }
        return
    }

    val context = LocalContext.current

    Box(modifier = Modifier.padding(horizontal = 32.dp, vertical = getMargin())) {
        // widthIn caps the width at size.width dp and fillMaxWidth then grows up to that cap. For
        // example, with a width of 300 on a 400dp screen, 336dp is left after the 32dp side
        // padding, so the box is 300dp; on a 320dp screen it is 256dp.
        Box(modifier = Modifier.widthIn(max = size.width.dp).fillMaxWidth()) {
            // Clip comes before verticalScroll so the scrolled image stays inside the rounded
            // corners, and an image taller than the viewport can still be scrolled into view.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(cornerRadius))
                    .verticalScroll(rememberScrollState())
            ) {
                // aspectRatio together with fillMaxWidth sets the height to width divided by the
                // ratio; a 300dp width with a ratio of 0.75 gives a height of 400dp.
                AsyncImage(
                    model = ImageRequest.Builder(context).data(StringUtils.normalizeUrl(content.image.url)).build(),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth()
                        .aspectRatio(size.aspectRatio)
                        .background(Color.Transparent)
                        .then(
                            // only check link is empty or not, don't perform URL scheme validations
                            if (content.image.link.isNotEmpty()) {
                                // The link is reported first and the popup is then dismissed with
                                // the same reason the close button uses.
                                Modifier.clickable {
                                    onLinkClick(content.image.link)
                                    onDismiss(DismissReason.CloseButton)
                                }
                            } else {
                                Modifier
                            }
                        ),
                    onError = {
                        isError = true
                    },
                )
            }
            // Placed after the scroll box so it draws on top and stays fixed while the image
            // scrolls.
            CloseButton(
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 8.dp, end = 8.dp),
                onClick = { onDismiss(DismissReason.CloseButton) }
            )
        }
    }
}
