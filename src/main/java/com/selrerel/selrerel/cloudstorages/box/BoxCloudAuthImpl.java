package com.selrerel.selrerel.cloudstorages.box;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selrerel.selrerel.cloudstorages.ICloudAuth;

/**
 * Box sign-in stand-in: connect signs in a test account at once and keeps it in preferences until
 * logout. The API object is the base URL of the storage server, taken from the system property
 * selrerel.box.url.
 */
public class BoxCloudAuthImpl implements ICloudAuth<String> {

    public static final String SP_KEY_ACCOUNT = "sp_key_box_account";
    private static final String TEST_ACCOUNT = "test@box.local";
    private static final String DEFAULT_URL = "http://127.0.0.1:8094/";

    private SharedPreferences preferences;

    public BoxCloudAuthImpl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean isAuthorized() {
        return preferences.getString(SP_KEY_ACCOUNT, null) != null;
    }

    @Override
    public void connect(ConnectionCallback callback) {
        preferences.edit().putString(SP_KEY_ACCOUNT, TEST_ACCOUNT).apply();
        callback.onAuthSuccess();
    }

    @Override
    public void logout(LogoutCallback callback) {
        preferences.edit().remove(SP_KEY_ACCOUNT).apply();
        callback.onSuccess();
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Always ends with a slash; null while signed out.
     */
    @Override
    public String getApi() {
        if (!isAuthorized()) {
            return null;
        }
        String url = System.getProperty("selrerel.box.url", DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
