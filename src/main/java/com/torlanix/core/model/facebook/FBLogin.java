package com.torlanix.core.model.facebook;

import com.google.gson.annotations.SerializedName;

/** The answer to the app's Facebook login: the access token the fan-page calls send. */
public class FBLogin {
    @SerializedName("access_token")
    private String accessToken;

    public FBLogin(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
