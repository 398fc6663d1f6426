package com.selrerel.common.bluetooth;

/**
 * Commands exchanged with the remote. On the wire a command is its constant name, optionally
 * followed by ':' and its value (see TransferUtil), so receivers match by name or by prefix.
 * toString is the constant name.
 */
public enum Commands {
    PLAY,
    PAUSE,
    IS_PLAY,
    RESTART,
    UP,
    DOWN,
    START_SCROLLING_UP,
    STOP_SCROLLING_UP,
    START_SCROLLING_DOWN,
    STOP_SCROLLING_DOWN,
    OPEN_DOC,
    CLOSE_DOC,
    /** Value: TextValue. */
    SCRIPT_PAGE,
    /** Value: NotecardInfoValue. */
    NOTECARD_PAGE,
    PREV_NOTECARD,
    NEXT_NOTECARD,
    /** Value: OffsetValue, a character offset in the script text. */
    SCROLL_TO_OFFSET,
    /** Value: PreSetScrollSpeed. */
    PRE_SET_SCROLL_SPEED,
    /** Value: milliseconds per line, sent by the remote. */
    TAB_HOLD_CONTINUES_SCROLLING_DURATION;

    /**
     * The value is shared by every user of the constant and stays until the next setValue, so it
     * is set right before the command is sent.
     */
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
