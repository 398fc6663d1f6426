/* Stand-in for Crashlytics (not served / unusable here): only the members this app calls; reports go to android.util.Log. */
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "Crashlytics";
    private static final CrashlyticsCore INSTANCE = new CrashlyticsCore();

    public static CrashlyticsCore getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag != null ? tag : TAG, message);
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    public void setBool(String key, boolean value) {
        Log.i(TAG, "key " + key + " = " + value);
    }
}
