/*
 * Adds horizontal spacing to a horizontally scrolling basket list. Each item gets a 10dp right
 * gap, and the first item also gets a 10dp left gap. Top and bottom stay at zero.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.views.multiadapter.MultiAdapterV2;
import com.torlanix.core.ui.UnitConverter;

public class InfoBasketListItemDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The casts require a LinearLayoutManager and a MultiAdapterV2 on the parent, or a
        // ClassCastException is thrown.
        final LinearLayoutManager linearLayManager = (LinearLayoutManager) parent.getLayoutManager();
        final int lastItemPosition = ((MultiAdapterV2) parent.getAdapter()).getItemCount() - 1;
        final int currentPosition = parent.getChildAdapterPosition(view);
        // This reflects the current scroll position, so the branch below depends on what is on
        // screen rather than on which item is being measured.
        final int lastVisibleItemPosition = linearLayManager.findLastVisibleItemPosition();

        int top = 0;
        int left = 0;
        int right = UnitConverter.INSTANCE.dpToPx(10, TorlaNixApp.getAppResources().getDisplayMetrics());
        int bottom = 0;

        // The first item keeps the default right gap as well, so it is padded on both sides.
        if (currentPosition == 0) {
            left = UnitConverter.INSTANCE.dpToPx(10, TorlaNixApp.getAppResources().getDisplayMetrics());
        } else if (lastVisibleItemPosition == lastItemPosition) {
            right = UnitConverter.INSTANCE.dpToPx(10, TorlaNixApp.getAppResources().getDisplayMetrics());
        }

        outRect.set(left, top , right, bottom);
    }

}
