package com.torlanix.fanpage.event;

import com.torlanix.core.model.facebook.FBData;

/** A part of a post was tapped: which post, and which part (one of the CLICK_TYPE_ values). */
public class FanpageViewClickEvent {
    public static final int CLICK_TYPE_FACEBOOK = 0;
    public static final int CLICK_TYPE_FAN_PAGE = 1;
    public static final int CLICK_TYPE_LINK = 2;
    public static final int CLICK_TYPE_COMMENT = 3;
    public static final int CLICK_TYPE_CONTENT = 4;

    private final FBData data;
    private final int clickType;

    public FanpageViewClickEvent(FBData data, int clickType) {
        this.data = data;
        this.clickType = clickType;
    }

    public FBData getData() {
        return data;
    }

    public int getClickType() {
        return clickType;
    }
}
