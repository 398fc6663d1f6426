/* Stand-in for Crashlytics (not served / unusable here): only the members this app calls; reports go to android.util.Log. */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        CrashlyticsCore.getInstance().logException(throwable);
    }
}
