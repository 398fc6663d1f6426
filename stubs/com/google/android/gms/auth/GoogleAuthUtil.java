/*
 * Stand-in for Google Play services' token service (play-services-auth-base's GoogleAuthUtil): only the
 * members this app's Drive sign-in reaches (through GoogleAccountCredential). The real one asks the Play
 * services app, which this host can't have; this one issues an OAuth 2 access token to a Google account
 * present on the device and keeps it until it is cleared. Replaces the class of the served AAR.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /** account name + scope -> token */
    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    /** scope is "oauth2:" followed by the space-separated scopes. */
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        if (scope == null || !scope.startsWith("oauth2:")) {
            throw new GoogleAuthException("Unknown scope: " + scope);
        }
        boolean onDevice = false;
        for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            onDevice |= account.name.equals(accountName);
        }
        if (!onDevice) {
            throw new GoogleAuthException("BadUsername");
        }
        synchronized (TOKENS) {
            String key = accountName + " " + scope;
            String token = TOKENS.get(key);
            if (token == null) {
                token = "ya29.standin-" + UUID.randomUUID();
                TOKENS.put(key, token);
            }
            return token;
        }
    }

    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        synchronized (TOKENS) {
            TOKENS.values().remove(token);
        }
    }
}
