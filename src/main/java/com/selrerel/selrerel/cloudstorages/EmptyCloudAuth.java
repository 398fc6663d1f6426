/*
 * Satisfies ICloudAuth for a backend with no sign-in by answering every request at once. connect
 * and logout call their success callbacks on the caller's thread before they return, and the
 * lifecycle hooks do nothing.
 */
package com.selrerel.selrerel.cloudstorages;

import android.content.Intent;

/**
 * Auth for backends that need no sign-in: always authorized, with no API object.
 */
public class EmptyCloudAuth implements ICloudAuth<Void> {

    @Override
    public boolean isAuthorized() {
        return true;
    }

    @Override
    public void connect(ConnectionCallback callback) {
        callback.onAuthSuccess();
    }

    @Override
    public void logout(LogoutCallback callback) {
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

    @Override
    public Void getApi() {
        // With Void as the type parameter, null is the only value that can be returned.
        return null;
    }
}
