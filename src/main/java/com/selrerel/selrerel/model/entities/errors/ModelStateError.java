/*
 * Gson target for per-field validation messages, keyed by names such as model.Email. Each key
 * holds an array of messages.
 */
package com.selrerel.selrerel.model.entities.errors;

import com.google.gson.annotations.SerializedName;

public class ModelStateError {

    @SerializedName("model.Email")
    private String[] email;

    @SerializedName("model.Password")
    private String[] password;

    @SerializedName("model.BusinessName")
    private String[] businessName;

    /**
     * Each getter returns the first message, or an empty string when the key was absent or its
     * array is empty; for ["a","b"] it returns "a".
     */
    public String getBusinessName() {
        if(businessName != null && businessName.length > 0){
            return businessName[0];
        }
        return "";
    }

    public String getEmail() {
        if(email != null && email.length > 0){
            return email[0];
        }
        return "";
    }

    public String getPassword() {
        if(password != null && password.length > 0){
            return password[0];
        }
        return "";
    }
}
