/*
 * Checked exception that BaseRestClient.onError hands to callbacks on HTTP 429, carrying the error
 * body as its message.
 */
package com.selrerel.selrerel.model.api;

public class ApiTooManyRequestsException extends Exception {

    public ApiTooManyRequestsException(String message) {
        super(message);
    }
}
