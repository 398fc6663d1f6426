/*
 * Gson request body with one field that always sends ApplicationType as Android.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

public class ActivateTrial {

    @SerializedName("ApplicationType")
    private String applicationType = "Android";

}
