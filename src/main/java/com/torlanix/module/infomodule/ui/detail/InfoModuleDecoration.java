/*
 * Splits the grid items of an info detail list into two columns with matching outer margins. Items
 * at an even index, counted from spanOffset, go on the left: full left margin and half the small
 * gap on the right. Items at an odd index mirror this. Holders that are not grid holders are left
 * with the offsets they already have.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.core.ui.UnitConverter;
import com.torlanix.module.base.R;
import com.torlanix.module.infomodule.ui.detail.viewholder.InfoModuleGridViewHolder;

public class InfoModuleDecoration extends RecyclerView.ItemDecoration {

    /**
     * How many items come before the grid, so that the grid's first item counts as index 0 and
     * lands in the left column.
     */
    public int spanOffset = 0;

    public void setSpanOffset(int spanOffset) {
        this.spanOffset = spanOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int leftMargin = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.middle_margin_left);
        int rightMargin = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.middle_margin_right);
        int bottomMargin = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.small_margin_bottom);
        // Half of xsmall_space on each neighbour adds up to one full gap between the two columns.
        int middleMargin = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.xsmall_space) / 2;

        if (holder instanceof InfoModuleGridViewHolder) {
            // For example, with spanOffset 1, position 3 gives (3-1)%2=0, the left column. Java's
            // % keeps the sign, so a position below spanOffset gives -1 and falls to the
            // right-column branch.
            if ((parent.getChildPosition(view) - spanOffset) % 2 == 0) {
                outRect.left = leftMargin;
                outRect.right = middleMargin;
                outRect.bottom = bottomMargin;
            } else {
                outRect.left = middleMargin;
                outRect.right = rightMargin;
                outRect.bottom = bottomMargin;
            }
        }
    }
}
