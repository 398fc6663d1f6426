package com.selrerel.selrerel.model.db.entities;

/**
 * Document type enum
 */
public enum DocumentType {

    /**
     * Neither constant carries a value; each is just its name.
     */
    Script,
    Notecard,
}
