/*
 * Two Material3 filled buttons for the primary action. Both default their fill to the shop's
 * highlight colour, which is read from CmsColor each time the button is composed. Both also use
 * that same colour when disabled, so a disabled button looks unchanged and only stops taking taps
 * unless the caller passes a greyed colour. The first overload splits its modifiers between the
 * button and its label. The second sets the corner radius and padding and takes an enable flag
 * instead of a disable flag.
 */
package com.torlanix.base.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.torlanix.base.utils.ui.CmsColor

/** The primary button: filled with the shop's highlight colour; disable keeps the look but takes no taps. */
@Composable
fun PrimaryBtn(
    outerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit,
    textColor: Color = Color.White,
    buttonColor: Color = Color(CmsColor.getInstance().highlightColor),
    disable: Boolean = false,
    onClick: () -> Unit,
) {
    // The disable flag is inverted here. Setting disabledContainerColor to the normal colour keeps
    // a disabled button from turning the Material grey.
    Button(
        onClick = onClick,
        modifier = outerModifier,
        enabled = !disable,
        colors = ButtonDefaults.buttonColors(containerColor = buttonColor, disabledContainerColor = buttonColor),
    ) {
        // Giving Text an explicit colour overrides the button's content colour, so the label keeps
        // textColor even when the button is disabled.
        Text(text = text, fontSize = textSize, color = textColor, modifier = innerModifier)
    }
}

/** The primary button with its padding and corner radius given; the grey look of a disabled coupon comes from the colours. */
@Composable
fun PrimaryBtn(
    modifier: Modifier = Modifier,
    text: String,
    fontSizeSp: TextUnit,
    fontColor: Color = Color.White,
    backgroundColor: Color = Color(CmsColor.getInstance().highlightColor),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enable: Boolean = true,
    borderRadiusDp: Dp = 4.dp,
    onClick: () -> Unit,
) {
    // Here the flag is enable, not disable, so callers of the two overloads must pass opposite
    // values to get the same state.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enable,
        shape = RoundedCornerShape(borderRadiusDp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, disabledContainerColor = backgroundColor),
        contentPadding = contentPadding,
    ) {
        // The explicit fontColor keeps the label unchanged when the button is disabled.
        Text(text = text, fontSize = fontSizeSp, color = fontColor)
    }
}
