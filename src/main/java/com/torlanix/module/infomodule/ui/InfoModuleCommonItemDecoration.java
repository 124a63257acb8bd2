/*
 * Spaces the cards of an info module list. Every item gets left, right and bottom margins from
 * dimension resources. The first item also gets a top offset given by the caller. The last item,
 * when there are two or more, gets a larger bottom margin.
 */
package com.torlanix.module.infomodule.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.core.ui.UnitConverter;
import com.torlanix.module.base.R;

/**
 *  Info modules using shared itemDecoration.
 *  Also for checking the last item to set different makeup.
 */
public class InfoModuleCommonItemDecoration extends RecyclerView.ItemDecoration {

    public int topOffset;

    public InfoModuleCommonItemDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1); it then gets the default margins and
        // no top offset.
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        int bottom = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.middle_space);
        int left = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.middle_margin_left);
        int right = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.middle_margin_right);

        if (position == 0) {
            top = topOffset;
        } else {
            int lastIndex = parent.getAdapter().getItemCount() - 1;
            // With a single item, position 0 has already taken the branch above, so this test only
            // matters for lists of two or more.
            if (lastIndex > 0) {
                if (position == lastIndex) {
                    // For example, with 5 items, position 4 takes this bottom margin and positions
                    // 1 to 3 keep middle_space.
                    bottom = UnitConverter.INSTANCE.dimenToPx(parent.getContext(), R.dimen.middle_margin_bottom);
                }
            }
        }

        outRect.set(left, top , right, bottom);
    }
}
