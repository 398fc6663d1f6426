/*
 * Signs the app into Google Drive and builds the Drive client that getApi returns. The activity,
 * callback, credential and client live in static fields shared by every instance. After the
 * constructor stores the activity, connect creates an OAuth2 credential and enters
 * getResultsFromApi, which checks Google Play Services, then the selected account, then fetches a
 * token on a background thread. Each step that needs the user opens a dialog or activity under one
 * of the request codes. The host activity must route those results into onActivityResult or
 * activityResult, which either report to the callback or re-enter getResultsFromApi.
 */
package com.selrerel.selrerel.cloudstorages.google_drive;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.selrerel.selrerel.cloudstorages.ICloudAuth;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class GoogleDriveCloudAuthImpl implements ICloudAuth<com.google.api.services.drive.Drive> {

    /**
     * Weak so the static field does not keep a finished activity alive; each step that needs the
     * activity reads it back through get(), which yields null once the activity has been
     * collected.
     */
    private static WeakReference<FragmentActivity> activityRef;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult and
     * activityResult to tell which step a returned result belongs to.
     */
    public static final int REQUEST_ACCOUNT_PICKER = 1000;
    public static final int REQUEST_AUTHORIZATION = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    /**
     * Key for the chosen account name in the activity's private preferences, so a later connect
     * can skip the picker.
     */
    public static final String PREF_ACCOUNT_NAME = "accountName";

    private static ConnectionCallback connectionCallback;
    /**
     * Static, so the credential and Drive client built through one instance are what every
     * instance's isAuthorized and getApi see.
     */
    private static GoogleAccountCredential credential;
    private static com.google.api.services.drive.Drive service;

    public GoogleDriveCloudAuthImpl(FragmentActivity activity) {
        // Writes the static reference, so the most recently constructed instance decides which
        // activity every flow uses.
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean isAuthorized() {
        // True as soon as an account is selected, even before a token has been fetched; false
        // after disconnect, since credential is then null.
        return (credential != null) && (credential.getSelectedAccount() != null);
    }

    @Override
    public void connect(final ConnectionCallback connCallback) {
        // Stored first because every later step, including results that arrive through
        // onActivityResult, reports through this static field.
        connectionCallback = connCallback;
        FragmentActivity activity = activityRef.get();
        if (activity != null) {
            // Each connect builds a fresh credential with full Drive scope and exponential
            // back-off; it starts with no account, so when Play Services is present the first pass
            // goes to chooseAccount.
            credential = GoogleAccountCredential.usingOAuth2(activity, Arrays.asList(DriveScopes.DRIVE)).setBackOff(new ExponentialBackOff());
            getResultsFromApi();
        } else
            connCallback.onError(new NullPointerException("Activity ref is NULL"));
    }

    /**
     * Each pass acts on the first unmet condition: Play Services, then an account, then a token.
     * Steps that need the user end the pass, and the flow resumes here from the matching activity
     * result.
     */
    private static void getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices();
        } else if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else {
            // The client is built before the token is confirmed, so getApi already returns it
            // while the fetch below is still running or has failed.
            HttpTransport transport = new NetHttpTransport();
            JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            // The setting selrerel.gdrive.url points the service at another server (a local storage server).
            service = new Drive.Builder(transport, jsonFactory, credential).setApplicationName("SelreRel")
                    .setRootUrl(System.getProperty("selrerel.gdrive.url", Drive.DEFAULT_ROOT_URL)).build();

            // Token fetch blocks, so it runs off the main thread; recoverable errors are resolved via the activity
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        credential.getToken();
                        // Runs on the background thread, so a callback that touches the UI must
                        // switch threads itself.
                        connectionCallback.onAuthSuccess();
                    } catch (Exception e) {
                        if (e instanceof GooglePlayServicesAvailabilityIOException) {
                            GooglePlayServicesAvailabilityIOException exception = (GooglePlayServicesAvailabilityIOException) e;
                            GoogleDriveCloudAuthImpl.showGooglePlayServicesAvailabilityErrorDialog(exception.getConnectionStatusCode());
                        } else if (e instanceof UserRecoverableAuthException) {
                            UserRecoverableAuthException exception = (UserRecoverableAuthException) e;
                            // Once the user grants access, the REQUEST_AUTHORIZATION result
                            // reports success directly rather than fetching the token again.
                            activityRef.get().startActivityForResult(
                                    exception.getIntent(),
                                    GoogleDriveCloudAuthImpl.REQUEST_AUTHORIZATION);
                        } else {
                            connectionCallback.onError(e);
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * A stored account name is tried first; the picker opens only when none is stored or the
     * credential still has no selected name after setting it.
     */
    private static void chooseAccount() {
        FragmentActivity activity = activityRef.get();
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        String accountName = prefs.getString(PREF_ACCOUNT_NAME, null);
        if (accountName != null) {
            credential.setSelectedAccountName(accountName);
            if (credential.getSelectedAccountName() == null)
                activity.startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            else
                getResultsFromApi();
        } else
            activity.startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
    }

    private static boolean isGooglePlayServicesAvailable() {
        FragmentActivity activity = activityRef.get();
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    private static void acquireGooglePlayServices() {
        FragmentActivity activity = activityRef.get();
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // A user-resolvable status shows Google's fix dialog, whose result returns as
        // REQUEST_GOOGLE_PLAY_SERVICES; otherwise the flow ends with an error and the callback is
        // dropped so no later result reports again.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        } else {
            connectionCallback.onError(new GooglePlayServicesNotAvailableException(connectionStatusCode));
            connectionCallback = null;
        }
    }

    static void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Reads the activity afresh for each dialog, and the dialog's result comes back under
        // REQUEST_GOOGLE_PLAY_SERVICES.
        Dialog dialog = apiAvailability.getErrorDialog(activityRef.get(), connectionStatusCode, REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();
    }

    @Override
    public void logout(final LogoutCallback callback) {
        // Clearing the selected account makes isAuthorized false while keeping the credential
        // object, and removing the stored name makes the next connect open the picker.
        credential.setSelectedAccount(null);
        credential.setSelectedAccountName("");

        SharedPreferences.Editor editor = activityRef.get().getPreferences(Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the name is already gone when onSuccess runs.
        editor.remove(PREF_ACCOUNT_NAME).commit();

        callback.onSuccess();
    }

    @Override
    public void disconnect() {
        // After this, getApi returns null, and logout needs connect to run again because it
        // dereferences credential.
        credential = null;
        connectionCallback = null;
        service = null;
    }

    /**
     * The flow keeps nothing tied to pause or resume, so both hooks do nothing.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Static entry for callers that hold no instance; it handles each request code the same way as
     * onActivityResult and acts on the same static state.
     */
    public static void activityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GoogleDriveCloudAuthImpl.REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != Activity.RESULT_OK) {
                    connectionCallback.onError(new Exception("This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app."));
                    connectionCallback = null;
                } else {
                    getResultsFromApi();
                }
                break;
            case GoogleDriveCloudAuthImpl.REQUEST_ACCOUNT_PICKER:

                // A cancelled picker, or a result without an account name, leaves the flow waiting
                // with no callback call.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences.Editor editor = activityRef.get().getPreferences(Context.MODE_PRIVATE).edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        // apply saves in the background, and the credential is set directly so the
                        // next pass does not depend on the stored value.
                        editor.apply();
                        credential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }

                }
                break;
            case GoogleDriveCloudAuthImpl.REQUEST_AUTHORIZATION:

                if (resultCode == Activity.RESULT_OK) {
                    // Success is reported without a second token fetch, and the callback is
                    // cleared so a later result cannot report again.
                    connectionCallback.onAuthSuccess();
                    connectionCallback = null;
                } else {
                    connectionCallback.onError(new Exception());
                }
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GoogleDriveCloudAuthImpl.REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != Activity.RESULT_OK) {
                    connectionCallback.onError(new Exception("This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app."));
                    connectionCallback = null;
                } else {
                    getResultsFromApi();
                }
                break;
            case GoogleDriveCloudAuthImpl.REQUEST_ACCOUNT_PICKER:

                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        SharedPreferences.Editor editor = activityRef.get().getPreferences(Context.MODE_PRIVATE).edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        editor.apply();
                        credential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }

                }
                break;
            case GoogleDriveCloudAuthImpl.REQUEST_AUTHORIZATION:

                if (resultCode == Activity.RESULT_OK) {
                    connectionCallback.onAuthSuccess();
                    connectionCallback = null;
                } else {
                    connectionCallback.onError(new Exception());
                }
                break;
            default:
        }
    }

    @Override
    public Drive getApi() {
        // Null until getResultsFromApi reaches the token step, and null again after disconnect.
        return service;
    }
}
