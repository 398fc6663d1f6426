/*
 * Checked exception with a message, so callers must catch or declare it.
 */
package com.selrerel.selrerel.model.exceptions;

public class MicrophoneBusyException extends Exception {
    public MicrophoneBusyException(String message) {
        super(message);
    }
}
