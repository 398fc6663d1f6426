/*
 * Holds a single AdvanceType setting, defaulting to Tap, with COLUMN_TYPE naming its column.
 */
package com.selrerel.selrerel.model.db.entities;

public class AdvanceSettingSubEntity {
    public static final String COLUMN_TYPE = "type";

    private AdvanceType advanceType;

    /**
     * A new instance reports Tap until setAdvanceType is called.
     */
    public AdvanceSettingSubEntity() {
        advanceType = AdvanceType.Tap;
    }

    public AdvanceType getAdvanceType() {
        return advanceType;
    }

    public void setAdvanceType(AdvanceType advanceType) {
        this.advanceType = advanceType;
    }
}
