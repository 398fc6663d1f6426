/*
 * Dropbox sign-in that keeps the access token in default shared preferences and the live
 * DbxClientV2 in a static field. connect builds the client straight from a saved token; without
 * one, it starts the Dropbox OAuth flow and parks the callback statically. When the activity
 * resumes, onResume or customOnResume picks up the token, saves it, builds the client and fires
 * that callback once. Preferences, client and pending callback are all static, so every instance
 * shares them, and a resume handled by any instance completes a connect started by another.
 */
package com.selrerel.selrerel.cloudstorages.dropbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DropboxCloudAuthImpl implements ICloudAuth<DbxClientV2> {

    private static final String TAG = DropboxCloudAuthImpl.class.getSimpleName();
    public static final String SP_KEY_TOKEN = "sp_key_token";
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
    private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

    /**
     * Set by each constructor; the static saveToken and customOnResume depend on a constructor
     * having run first.
     */
    private static SharedPreferences preferences;
    private static DbxClientV2 api;
    private static ConnectionCallback connectionCallback;

    private Context context;

    public DropboxCloudAuthImpl(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean isAuthorized() {
        // Checks only the in-memory client, not the stored token, so it turns false after
        // disconnect even while a token is saved.
        return api != null;
    }

    @Override
    public void connect(ConnectionCallback callback) {
        String accessToken = getToken();
        if (accessToken != null) {
            DbxRequestConfig config = DbxRequestConfig.newBuilder("SelreRel")
                    .withHttpRequestor(new OkHttp3Requestor(okHttpClient()))
                    .build();

            api = new DbxClientV2(config, accessToken);
            callback.onAuthSuccess();
        } else {
            // The result of the OAuth flow is picked up in onResume / customOnResume
            DropboxCloudAuthImpl.connectionCallback = callback;
            Auth.startOAuth2Authentication(context, APP_KEY);
        }
    }

    /**
     * Removes only the stored token; the client in api remains until disconnect is called.
     */
    @Override
    public void logout(LogoutCallback callback) {
        clearToken();
        callback.onSuccess();
    }

    @Override
    public void onResume() {

        if (connectionCallback != null) {

            String accessToken = Auth.getOAuth2Token();
            // No token yet, for example when the activity resumes before sign-in has finished: the
            // callback stays pending for a later resume.
            if (accessToken == null) {
                return;
            }
            saveToken(accessToken);

            DbxRequestConfig config = DbxRequestConfig.newBuilder("SelreRel")
                    .withHttpRequestor(new OkHttp3Requestor(okHttpClient()))
                    .build();
            api = new DbxClientV2(config, accessToken);
            connectionCallback.onAuthSuccess();

            // Cleared so later resumes neither rebuild the client nor call onAuthSuccess again.
            connectionCallback = null;
        }
    }

    @Override
    public void disconnect() {
        if (api != null) {
            api = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Static twin of onResume for callers that hold no instance; it works on the same static
     * fields.
     */
    public static void customOnResume() {

        if (connectionCallback != null) {

            String accessToken = Auth.getOAuth2Token();
            if (accessToken == null) {
                return;
            }
            saveToken(accessToken);

            DbxRequestConfig config = DbxRequestConfig.newBuilder("SelreRel")
                    .withHttpRequestor(new OkHttp3Requestor(okHttpClient()))
                    .build();
            api = new DbxClientV2(config, accessToken);
            connectionCallback.onAuthSuccess();

            connectionCallback = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public DbxClientV2 getApi() {
        return api;
    }

    /**
     * The SDK's default client. With the setting selrerel.dropbox.url, the SDK's calls to the Dropbox
     * API and content hosts go to that server instead, over plain HTTP (a local storage server).
     */
    private static OkHttpClient okHttpClient() {
        final String url = System.getProperty("selrerel.dropbox.url");
        if (url == null) {
            return OkHttp3Requestor.defaultOkHttpClient();
        }
        return OkHttp3Requestor.defaultOkHttpClientBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String host = request.url().host();
                // Requests to any other host pass through unchanged.
                if (!host.equals(DbxHost.DEFAULT.getApi()) && !host.equals(DbxHost.DEFAULT.getContent())) {
                    return chain.proceed(request);
                }
                String query = request.url().encodedQuery();
                // The leading slash of the request path is dropped, so the setting must end with
                // its own slash. For example, a call to /2/files/download with query arg=x becomes
                // the setting followed by 2/files/download?arg=x.
                HttpUrl target = HttpUrl.get(url + request.url().encodedPath().substring(1) + (query != null ? "?" + query : ""));
                return chain.proceed(request.newBuilder().url(target).build());
            }
        }).build();
    }

    private String getToken() {
        // Returns null when no token has been saved, which sends connect into the OAuth flow.
        return preferences.getString(SP_KEY_TOKEN,null);
    }


    private static void saveToken(String token) {
        preferences.edit().putString(SP_KEY_TOKEN, token).apply();
    }


    private void clearToken() {
        preferences.edit().remove(SP_KEY_TOKEN).apply();
    }
}
