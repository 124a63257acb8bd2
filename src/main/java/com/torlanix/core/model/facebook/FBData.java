package com.torlanix.core.model.facebook;

import com.google.gson.annotations.SerializedName;

/** A fan-page post: its id (pageId_postId), type (status, link, video, photo), text and link. */
public class FBData {
    private String id;
    private String type;
    @SerializedName("status_type")
    private String statusType;
    private String message;
    private String link;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }
}
