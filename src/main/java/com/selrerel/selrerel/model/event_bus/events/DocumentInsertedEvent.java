/*
 * Event carrying the inserted document entity itself, so receivers get the whole entity and not
 * just its id.
 */
package com.selrerel.selrerel.model.event_bus.events;

import com.selrerel.selrerel.model.db.entities.DocumentEntity;

public class DocumentInsertedEvent {
    private DocumentEntity document;

    public DocumentInsertedEvent(DocumentEntity document){
        this.document = document;
    }

    public DocumentEntity getDocument() {
        return document;
    }
}
