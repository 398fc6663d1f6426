/*
 * Sign-up error reply. With no @SerializedName on these fields, Gson would match the keys
 * StatusMessage, ModelState and Message to the field names exactly.
 */
package com.selrerel.selrerel.model.entities.errors;

public class SignUpError {

    private String StatusMessage;

    private ModelStateError ModelState;

    private String Message;

    public String getStatusMessage() {
        return StatusMessage;
    }

    public ModelStateError getModelState() {
        return ModelState;
    }

    public String getMessage() {
        return Message;
    }
}
