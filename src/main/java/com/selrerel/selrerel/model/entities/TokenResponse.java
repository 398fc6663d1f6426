/*
 * Holds a token reply; only the type and the token have getters, and both timestamps are kept as
 * unparsed strings.
 */
package com.selrerel.selrerel.model.entities;

public class TokenResponse {
    String AuthenticationType;
    String Token;
    String ExpiredAtUtc;
    String CreatedAtUtc;

    public String getAuthenticationType() {
        return AuthenticationType;
    }

    public String getToken() {
        return Token;
    }
}
