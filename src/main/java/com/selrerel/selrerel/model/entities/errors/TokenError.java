/*
 * Gson fills both fields from the snake_case JSON keys by reflection, so there are no setters;
 * callers read only the description.
 */
package com.selrerel.selrerel.model.entities.errors;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a refused password grant.
 */
public class TokenError {

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    public String getErrorDescription() {
        return errorDescription;
    }
}
