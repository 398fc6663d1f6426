package com.selrerel.common;

/**
 * How the prompter text moves. Stored by ordinal (Automatic 0, Manual 1, Custom 2), so new
 * constants go at the end.
 */
public enum ScrollType {
    /** Follows the speaker's voice through speech recognition. */
    Automatic,
    /** Moves only when the user or the remote scrolls it. */
    Manual,
    /** Scrolls at the preset speed. */
    Custom
}
