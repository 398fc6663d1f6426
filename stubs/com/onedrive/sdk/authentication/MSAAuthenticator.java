/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.authentication;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

/**
 * Microsoft account sign-in. The stand-in shows no sign-in page: signing in from an activity
 * authorises a fixed test account.
 */
public abstract class MSAAuthenticator {

    private String account;

    public abstract String getClientId();

    public abstract String[] getScopes();

    /** Signs in and returns the signed-in account. */
    public synchronized String login(Activity activity) {
        if (activity == null) {
            throw new ClientException("No activity to sign in from", null);
        }
        account = "test-account@onedrive.local";
        return account;
    }

    /** The signed-in account, null when signed out. */
    public synchronized String getAccount() {
        return account;
    }

    public void logout(ICallback<Void> callback) {
        synchronized (this) {
            account = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.success(null));
    }
}
