/*
 * Gson target for user details keyed Id, UserName and TrialUsed. @Expose keeps all three fields
 * when Gson requires it, but only the trial flag can be read.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("UserName")
    private String userName;
    @Expose
    @SerializedName("TrialUsed")
    private boolean trialUsed;

    public boolean isTrialUsed() {
        return trialUsed;
    }
}
