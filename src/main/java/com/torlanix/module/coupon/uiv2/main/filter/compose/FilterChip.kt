/*
 * Draws one filter option as a text chip with 16dp rounded corners. Selection alone decides the
 * look: a selected chip has a black fill and white text, and any other chip has a 1dp border in
 * the 40% black colour and black text.
 */
package com.torlanix.module.coupon.uiv2.main.filter.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.torlanix.base.compose.toFontSize
import com.torlanix.module.base.R

/** A filter option as a rounded chip: dark when selected, outlined otherwise. */
@Composable
fun FilterChip(modifier: Modifier = Modifier, text: String, isSelected: Boolean) {
    // A single shape serves the clip, the fill and the border, so the background and the outline
    // follow the same corners.
    val shape = RoundedCornerShape(16.dp)
    val chip = if (isSelected) {
        Modifier.background(colorResource(R.color.cms_color_black), shape)
    } else {
        Modifier.border(1.dp, colorResource(R.color.cms_color_black_40), shape)
    }
    // The caller's modifier comes first, so its size or click handling wraps the whole chip. The
    // padding comes after the fill and the border, which places it inside them and sets the text
    // 12dp in from the sides and 6dp from the top and bottom.
    Text(
        text = text,
        modifier = modifier.clip(shape).then(chip).padding(horizontal = 12.dp, vertical = 6.dp),
        color = colorResource(if (isSelected) R.color.cms_color_white else R.color.cms_color_black),
        fontSize = 13.dp.toFontSize(),
    )
}
