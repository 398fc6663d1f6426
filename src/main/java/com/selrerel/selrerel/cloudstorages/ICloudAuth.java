package com.selrerel.selrerel.cloudstorages;

import android.content.Intent;

/**
 * Sign-in to one storage backend. T is the client object the matching loader works through.
 */
public interface ICloudAuth<T> {

    interface ConnectionCallback {
        void onAuthSuccess();

        /**
         * The error may be null.
         */
        void onError(Throwable error);
    }

    interface LogoutCallback {
        void onSuccess();
    }

    boolean isAuthorized();

    void connect(ConnectionCallback callback);

    void logout(LogoutCallback callback);

    void disconnect();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Null until connected.
     */
    T getApi();
}
