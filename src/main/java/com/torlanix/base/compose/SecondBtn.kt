/*
 * Two Material3 outlined buttons for the secondary action. Each draws a 1 dp border and its label
 * in the shop's highlight colour, which is read from CmsColor on every composition. Callers cannot
 * pass a colour. The second overload also sets the corner radius and padding, and neither of these
 * has a default value.
 */
package com.torlanix.base.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.torlanix.base.utils.ui.CmsColor

/** The secondary button: outlined in the shop's highlight colour. */
@Composable
fun SecondBtn(
    outerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit,
    onClick: () -> Unit,
) {
    // The colour is read again on each recomposition, so it follows whatever CmsColor holds at
    // that moment.
    val color = Color(CmsColor.getInstance().highlightColor)
    OutlinedButton(onClick = onClick, modifier = outerModifier, border = BorderStroke(1.dp, color)) {
        // The label takes the border's colour rather than the outlined button's default content
        // colour.
        Text(text = text, fontSize = textSize, color = color, modifier = innerModifier)
    }
}

/** The secondary button with its padding and corner radius given. */
@Composable
fun SecondBtn(
    modifier: Modifier = Modifier,
    text: String,
    fontSizeSp: TextUnit,
    contentPadding: PaddingValues,
    borderRadiusDp: Dp,
    onClick: () -> Unit,
) {
    val color = Color(CmsColor.getInstance().highlightColor)
    // There is no enabled parameter, so this button always takes taps.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(borderRadiusDp),
        border = BorderStroke(1.dp, color),
        contentPadding = contentPadding,
    ) {
        Text(text = text, fontSize = fontSizeSp, color = color)
    }
}
