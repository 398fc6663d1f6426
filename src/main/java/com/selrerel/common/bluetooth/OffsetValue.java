package com.selrerel.common.bluetooth;

/**
 * Value of SCROLL_TO_OFFSET: a character offset in the displayed script text.
 */
public class OffsetValue {
    private int offset;

    public OffsetValue(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
