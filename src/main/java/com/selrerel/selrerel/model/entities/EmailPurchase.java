/*
 * Gson model that reads a single Email value from JSON and exposes it read-only.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailPurchase {
    @Expose
    @SerializedName("Email")
    private String email;
    public String getEmail() {
        return email;
    }
}
