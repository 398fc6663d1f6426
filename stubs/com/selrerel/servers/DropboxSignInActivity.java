/*
 * Stands in for Dropbox's sign-in web page (https://www.dropbox.com/1/connect), which the Dropbox SDK's
 * AuthActivity opens in a browser when the Dropbox app is not installed. It shows nothing: it signs in a
 * test account at once and answers as the page does, by opening db-<app key>://1/connect with an OAuth 2
 * access token, the account's uid and the request's state, which brings the result back to AuthActivity.
 */
package com.selrerel.servers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.UUID;

public class DropboxSignInActivity extends Activity {

    public static final String TEST_ACCOUNT_UID = "1001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri request = getIntent().getData();
        String appKey = request != null ? request.getQueryParameter("k") : null;
        String state = request != null ? request.getQueryParameter("state") : null;
        if (appKey != null && state != null) {
            Uri answer = new Uri.Builder().scheme("db-" + appKey).authority("1").path("connect")
                    .appendQueryParameter("oauth_token", "oauth2:")
                    .appendQueryParameter("oauth_token_secret", "standin-" + UUID.randomUUID())
                    .appendQueryParameter("uid", TEST_ACCOUNT_UID)
                    .appendQueryParameter("state", state)
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, answer));
        }
        finish();
    }
}
