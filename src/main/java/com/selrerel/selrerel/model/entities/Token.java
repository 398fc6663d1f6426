package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The account server's answer to a password grant; stored as JSON in the preferences.
 */
public class Token {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("userName")
    private String email;
    @SerializedName("userID")
    private String userID;
    @SerializedName("isValidSubscription")
    private boolean validSubscription;

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isValidSubscription() {
        return validSubscription;
    }
}
