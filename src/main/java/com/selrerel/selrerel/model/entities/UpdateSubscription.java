/*
 * Gson body carrying a single subscription flag under the key HasValidSubscription; the
 * constructor sets it and the setter can change it afterwards.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

public class UpdateSubscription {

    @SerializedName("HasValidSubscription")
    private boolean hasValidSubscription;

    public UpdateSubscription(boolean hasValidSubscription){
        this.hasValidSubscription = hasValidSubscription;
    }

    public boolean isHasValidSubscription() {
        return hasValidSubscription;
    }

    public void setHasValidSubscription(boolean hasValidSubscription) {
        this.hasValidSubscription = hasValidSubscription;
    }
}
