package com.torlanix.helper;

/** Keeps the fan page's Facebook access token between the login and the later calls. */
public class FanPageHelper {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
