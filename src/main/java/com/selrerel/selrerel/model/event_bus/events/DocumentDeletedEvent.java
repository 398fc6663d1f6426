/*
 * Event carrying only the id of a deleted document.
 */
package com.selrerel.selrerel.model.event_bus.events;

public class DocumentDeletedEvent {
    private long id;

    public DocumentDeletedEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
