package com.selrerel.selrerel.model.constants;

/**
 * Storage backends the cloud explorer and exporter can open. Travels in intents as Serializable.
 */
public enum CloudType {
    GOOGLE_DRIVE,
    DROPBOX,
    ONE_DRIVE,
    BOX,
    LOCAL_FILES
}
