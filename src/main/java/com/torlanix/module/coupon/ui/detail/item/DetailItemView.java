/*
 * Builds one vertical row of the coupon detail screen from an inflated layout holding a title,
 * content text, a hidden "check detail" marker and a hidden action button. The constructor
 * inflates the layout and caches the text views. The setters then fill in text and reveal the
 * optional parts.
 */
package com.torlanix.module.coupon.ui.detail.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.base.utils.ui.CmsColor;
import com.torlanix.core.ui.UnitConverter;
import com.torlanix.module.coupon.R;

public class DetailItemView extends LinearLayout {

    public static float defaultTextSize = 13;

    /** The space between list lines in an item, in dp. */
    public static float ITEM_SPACING = 8;

    public TextView titleView;

    public TextView contentView;

    public TextView checkDetailView;

    public DetailItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates into this view and caches the child views, so it must run before any setter that
     * touches titleView, contentView or checkDetailView.
     */
    public final void initView() {
        View.inflate(getContext(), R.layout.detail_item, this);

        setOrientation(VERTICAL);
        setBackgroundColor(CmsColor.getInstance().getBackgroundColor());

        // The 8dp and 12dp paddings are converted to pixels for the current display density.
        int verticalPadding = UnitConverter.INSTANCE.dpToPx(8, this.getResources().getDisplayMetrics());
        int horizontalPadding = UnitConverter.INSTANCE.dpToPx(12, this.getResources().getDisplayMetrics());
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        titleView = findViewById(R.id.detail_item_title);
        contentView = findViewById(R.id.detail_item_content);
        checkDetailView = findViewById(R.id.detail_item_check_detail);
    }

    public void setTitleAndContent(String title, CharSequence content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    /**
     * Shows the marker, but the listener goes on the whole row, so a tap anywhere on the item
     * fires it.
     */
    public void setCheckDetail(OnClickListener onClickListener) {
        checkDetailView.setVisibility(VISIBLE);
        setOnClickListener(onClickListener);
    }

    /** Shows the item's action button with [text]; tapping it runs [onClickListener]. */
    public void setActionButton(String text, OnClickListener onClickListener) {
        // Looked up on each call rather than cached, because only some rows use the button.
        TextView actionButton = findViewById(R.id.detail_item_action_button);
        actionButton.setText(text);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * Limits how many lines of content text are shown.
     */
    public void setContentMaxLines(int maxLines){
        contentView.setMaxLines(maxLines);
    }
}
