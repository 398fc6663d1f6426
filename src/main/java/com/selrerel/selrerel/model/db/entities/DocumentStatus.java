/*
 * Document sync states; Converters persists their ordinals, so never reorder these constants.
 */
package com.selrerel.selrerel.model.db.entities;

public enum DocumentStatus {
    Synchronized,
    InProcess,
    InProcessDownload,
    ToBeSynchronized,
    Error,
    FailedToDownload,
    Pending,
    NotSyncDoc
}
