/*
 * Supplies text composables for the point-exchange grid coupon card. Each takes the string to show
 * and differs only in color resource, font size, weight and overflow handling. Sizes are written
 * in dp and converted with dpToSp, so changing the dp value is how to resize them. Because each
 * lambda is a field of one object, a caller gets the same instance on every read.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torlanix.base.compose.dpToSp
import com.torlanix.module.base.R

object ComposableSingletonsPointExchangeGridCouponCardKt {
    /**
     * Only this style limits layout. It keeps the text to one line, capped at 100 dp wide, so
     * longer text is cut with an ellipsis. The 4 dp end padding keeps it apart from whatever
     * follows in the row.
     */
    val ellipsisTextLambda: @Composable (String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier
                .padding(end = 4.dp)
                .widthIn(max = 100.dp),
            color = colorResource(R.color.cms_color_black_20),
            fontSize = dpToSp(12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * The largest and only bold style, at 20 dp before conversion. It has no line limit, so a long
     * title wraps.
     */
    val boldTitleLambda: @Composable (String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier,
            color = colorResource(R.color.cms_color_black),
            fontSize = dpToSp(20.dp),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Uses the same color as subtitleLambda but at 12 dp instead of 14 dp.
     */
    val captionLambda: @Composable (String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier,
            color = colorResource(R.color.cms_text_default_color),
            fontSize = dpToSp(12.dp)
        )
    }

    val subtitleLambda: @Composable (String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier,
            color = colorResource(R.color.cms_text_default_color),
            fontSize = dpToSp(14.dp)
        )
    }

    val plainTextLambda: @Composable (String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier,
            color = colorResource(R.color.cms_color_black_20),
            fontSize = dpToSp(12.dp)
        )
    }

    /**
     * Its arguments match plainTextLambda exactly, so both render the same, and editing one leaves
     * the other unchanged.
     */
    val plainTextFillLambda: @Composable (String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier,
            color = colorResource(R.color.cms_color_black_20),
            fontSize = dpToSp(12.dp)
        )
    }
}
