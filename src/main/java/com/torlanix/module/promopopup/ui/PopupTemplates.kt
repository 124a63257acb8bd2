/*
 * Compose building blocks for the promo popup: a shared round close button, a one-line text
 * banner, and a card with an optional image, title, text and button. The templates do not act on
 * taps themselves. A close tap calls back with DismissReason.CloseButton, and a link tap passes
 * the content's link string to the caller.
 */
package com.torlanix.module.promopopup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.torlanix.core.model.promopopup.Content
import com.torlanix.core.model.promopopup.DismissReason
import com.torlanix.core.model.promopopup.PopupImageSize
import com.torlanix.module.base.R

/** The popup's margin from the screen's edges. */
@Composable
fun getMargin(): Dp = margin

/** A round "×" in the popup's top corner. */
@Composable
fun CloseButton(modifier: Modifier, onClick: () -> Unit) {
    // The clip comes before background and clickable, so the dark fill and the press ripple stay
    // circular. The 50% black fill keeps the white glyph readable over an image.
    Box(
        modifier = modifier.size(28.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.5f)).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(stringResource(R.string.promo_popup_close), color = Color.White, fontSize = 16.sp)
    }
}

/** A one-line banner: its text opens the link (when it has one); the × closes it. */
@Composable
fun TextBannerContent(content: Content.TextContent, onCloseClick: (DismissReason) -> Unit, onUrlClick: (String) -> Unit) {
    // The outer padding sets the screen margin before the clip and background. The inner 12dp
    // padding, applied after them, spaces the text inside the dark box.
    Row(
        modifier = Modifier.padding(horizontal = margin).fillMaxWidth().clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF333333)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            content.text,
            color = Color.White,
            modifier = Modifier.weight(1f).then(if (content.link.isNotEmpty()) Modifier.clickable { onUrlClick(content.link) } else Modifier),
        )
        CloseButton(Modifier.padding(start = 8.dp)) { onCloseClick(DismissReason.CloseButton) }
    }
}

/** A card: image (at its preloaded size), title, text and a button that opens the link. */
@Composable
fun CardPopupContent(content: Content.CardContent, imageSize: PopupImageSize?, onClose: (DismissReason) -> Unit, onCardClick: (String) -> Unit) {
    // The card is at most 360dp wide with 32dp side insets. The Box lets the close button sit over
    // the card's top-right corner.
    Box(modifier = Modifier.padding(horizontal = 32.dp).widthIn(max = 360.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val image = content.image
            // The image shows only when the content has one and the preloader reported a size, so
            // an image that failed to load leaves no empty area. The aspect ratio reserves the
            // image's height before the picture arrives.
            if (image != null && imageSize != null) {
                AsyncImage(
                    model = image.url,
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier.fillMaxWidth().aspectRatio(imageSize.aspectRatio),
                )
            }
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(content.title, fontWeight = FontWeight.Bold, fontSize = 18.sp, color = Color.Black)
                if (content.text.isNotEmpty()) Text(content.text, color = Color(0xFF666666))
                // With no link there is nothing to open, so no button is drawn.
                if (content.link.isNotEmpty()) {
                    Button(onClick = { onCardClick(content.link) }) {
                        // An empty buttonText falls back to the default string resource.
                        Text(content.buttonText.ifEmpty { stringResource(R.string.promo_popup_card_button) })
                    }
                }
            }
        }
        // Declared after the Column, so it draws on top of the image.
        CloseButton(Modifier.align(Alignment.TopEnd).padding(8.dp)) { onClose(DismissReason.CloseButton) }
    }
}
