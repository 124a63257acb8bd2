/*
 * Places children in rows, using the same wrap rule in both passes so that onLayout puts each
 * child where onMeasure counted it. The margins are plain fields; changing them does not request a
 * new layout.
 */
package com.torlanix.product.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** Lays its children out left to right, wrapping to a new line when a child does not fit. */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    var itemSideMargin = 0
    var itemBottomMargin = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A spec size of 0 is treated as unbounded, so every child goes on one line.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let { if (it == 0) Int.MAX_VALUE else it } - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // Because of the x > 0 test, a child wider than the line takes a row of its own
            // instead of wrapping forever. For example, with room for 100, margin 10 and children
            // 40 wide, two fit and the third starts a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + itemBottomMargin
                lineHeight = 0
            }
            x += child.measuredWidth + itemSideMargin
            // Width leaves out the trailing margin, so two 40-wide children measure 90.
            width = maxOf(width, x - itemSideMargin)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + itemBottomMargin
                lineHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + itemSideMargin
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
