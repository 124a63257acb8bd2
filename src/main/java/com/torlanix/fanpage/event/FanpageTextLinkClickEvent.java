package com.torlanix.fanpage.event;

/** A link in a post's text was tapped. */
public class FanpageTextLinkClickEvent {
    private final String url;

    public FanpageTextLinkClickEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
