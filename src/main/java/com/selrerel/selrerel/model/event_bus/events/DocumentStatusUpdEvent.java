/*
 * Event reporting a document's sync status by id, with an optional error. The three factories map
 * to InProcess, Synchronized and Error. Only createForError sets the error, so getError returns
 * null for the other two factories and for the public constructor.
 */
package com.selrerel.selrerel.model.event_bus.events;

import com.selrerel.selrerel.model.db.entities.DocumentStatus;

public class DocumentStatusUpdEvent {

    private long id;
    private DocumentStatus status;
    private Throwable error;

    public static DocumentStatusUpdEvent createForStarted(long id){
        return new DocumentStatusUpdEvent(id, DocumentStatus.InProcess);
    }

    public static DocumentStatusUpdEvent createForFinished(long id){
        return new DocumentStatusUpdEvent(id, DocumentStatus.Synchronized);
    }

    public static DocumentStatusUpdEvent createForError(long id, Throwable error){
        return new DocumentStatusUpdEvent(id, DocumentStatus.Error, error);
    }

    public DocumentStatusUpdEvent(long id, DocumentStatus status){
        this.id = id;
        this.status = status;
    }

    /**
     * Private, so an error can be attached only through createForError.
     */
    private DocumentStatusUpdEvent(long id, DocumentStatus status, Throwable error){
        this.id = id;
        this.status = status;
        this.error = error;
    }

    public long getId() {
        return id;
    }

    public DocumentStatus getStatus() {
        return status;
    }

    public Throwable getError() {
        return error;
    }
}
