/*
 * Authenticates against OneDrive with the SDK's MSA authenticator and holds the resulting client,
 * which the file loader reads through getApi. The constructor builds the client configuration
 * once. connect then starts an interactive login on the remembered activity and stores the client
 * only on success, and isAuthorized checks for that stored client. logout asks the client's
 * authenticator to sign out and reports success to the caller whatever the outcome. disconnect
 * drops both the activity reference and the client, and the lifecycle hooks do nothing here.
 */
package com.selrerel.selrerel.cloudstorages.one_drive;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import java.lang.ref.WeakReference;

public class OneDriveCloudAuthImpl implements ICloudAuth<IOneDriveClient> {

    private static final String TAG = OneDriveCloudAuthImpl.class.getSimpleName();
    private static final String APP_ID = "YOUR_ONEDRIVE_CLIENT_ID";
    private IOneDriveClient oneDriveClient;
    private IClientConfig     oneDriveConfig;
    /**
     * Held weakly so this object does not keep the activity alive; get() can return null once the
     * activity is gone.
     */
    private WeakReference<Activity> weakActivity;

    public OneDriveCloudAuthImpl(Activity activity) {
        this.weakActivity = new WeakReference<>(activity);
        this.oneDriveConfig = DefaultClientConfig.createWithAuthenticator(createMSAAuthenticator());
    }

    @Override
    public boolean isAuthorized() {
        return oneDriveClient != null;
    }

    @Override
    public void connect(ConnectionCallback callback) {
        // The result arrives asynchronously through the callback, and getApi keeps returning null
        // until success runs.
        new OneDriveClient
                .Builder()
                .fromConfig(oneDriveConfig)
                .loginAndBuildClient(weakActivity.get(), new ICallback<IOneDriveClient>() {
                    @Override
                    public void success(final IOneDriveClient oneDriveClient) {
                        Log.d(TAG, "success");
                        // Qualified with the outer class because the callback parameter has the
                        // same name as the field.
                        OneDriveCloudAuthImpl.this.oneDriveClient = oneDriveClient;
                        callback.onAuthSuccess();
                    }

                    @Override
                    public void failure(final ClientException error) {
                        Log.e(TAG, "failure", error);
                        callback.onError(error);
                    }
                });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void logout(LogoutCallback callback) {
        if (oneDriveClient != null && oneDriveClient.getAuthenticator() != null) {
            oneDriveClient.getAuthenticator().logout(new ICallback<Void>() {
                @Override
                public void success(Void aVoid) {
                    callback.onSuccess();
                }

                @Override
                public void failure(ClientException error) {
                    Log.e(TAG, "failure: ", error);
                    // A failed sign-out is still reported as success, so callers always carry on
                    // as logged out; the stored client is not cleared here.
                    callback.onSuccess();
                }
            });
        } else {
            Log.e(TAG, "logout: oneDriveClient == null || oneDriveClient.getAuthenticator() == null");
            callback.onSuccess();
        }
    }

    @Override
    public void disconnect() {
        // After this, weakActivity is null, so connect must not be called again on the same
        // instance.
        weakActivity.clear();
        weakActivity = null;
        oneDriveClient = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public IOneDriveClient getApi() {
        return oneDriveClient;
    }

    private MSAAuthenticator createMSAAuthenticator() {
        return new MSAAuthenticator() {
            @Override
            public String[] getScopes() {
                // A single scope that requests both read and write access to the user's files.
                return new String[]{"onedrive.readwrite"};
            }

            @Override
            public String getClientId() {
                return APP_ID;
            }
        };
    }
}
