/*
 * Gson target for an update failure reply that carries a status code, a status message and the
 * document involved. Status is a boxed Long, so it stays null when the key is missing, and callers
 * must check it before unboxing.
 */
package com.selrerel.selrerel.model.entities.errors;

import com.google.gson.annotations.SerializedName;
import com.selrerel.selrerel.model.entities.DocumentModel;

public class UpdateError {
    @SerializedName("Status")
    private Long mStatus;
    @SerializedName("StatusMessage")
    private String mStatusMessage;
    @SerializedName("Document")
    private DocumentModel mDocument;

    public DocumentModel getDocument() {
        return mDocument;
    }

    public void setDocument(DocumentModel mDocument) {
        this.mDocument = mDocument;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long mStatus) {
        this.mStatus = mStatus;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusMessage(String mStatusMessage) {
        this.mStatusMessage = mStatusMessage;
    }
}
