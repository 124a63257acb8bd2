/*
 * Groups reusable text styles for coupon tickets. Each style is a composable lambda that takes a
 * string and shows a styled Text. The styles differ in colour resource, size and weight. All but
 * limitedWidthText add 2.dp top padding. Sizes are given in dp and converted with toTextSize.
 */
package com.torlanix.module.coupon.uiv2.main.compose.ticket

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.torlanix.base.compose.toTextSize
import com.torlanix.module.base.R

internal object CouponTicketTexts {

    val bodyText: @Composable (String) -> Unit =
        @Composable { text ->
            Text(
                text = text,
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(R.color.cms_text_default_color),
                fontSize = 14.dp.toTextSize()
            )
        }

    /**
     * Largest style: size 20, bold, in the black colour resource.
     */
    val boldTitleText: @Composable (String) -> Unit =
        @Composable { text ->
            Text(
                text = text,
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(R.color.cms_color_black),
                fontSize = 20.dp.toTextSize(),
                fontWeight = FontWeight.Bold
            )
        }

    val captionText: @Composable (String) -> Unit =
        @Composable { text ->
            Text(
                text = text,
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(R.color.cms_text_default_color),
                fontSize = 12.dp.toTextSize()
            )
        }

    /**
     * Same size as captionText but uses the black_20 colour resource instead of the default text
     * colour.
     */
    val hintText: @Composable (String) -> Unit =
        @Composable { text ->
            Text(
                text = text,
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(R.color.cms_color_black_20),
                fontSize = 12.dp.toTextSize()
            )
        }

    /**
     * Caps width at 100.dp and pads at the end instead of the top, so a long string wraps within
     * that width rather than widening its row.
     */
    val limitedWidthText: @Composable (String) -> Unit =
        @Composable { text ->
            Text(
                text = text,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .widthIn(max = 100.dp),
                color = colorResource(R.color.cms_color_black_20),
                fontSize = 12.dp.toTextSize()
            )
        }
}
