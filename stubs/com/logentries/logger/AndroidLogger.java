/* Stand-in for the Logentries Android logger (not served / unusable here): only the members this app calls; lines go to android.util.Log. */
package com.logentries.logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class AndroidLogger {
    private static final String TAG = "Logentries";

    private AndroidLogger() {
    }

    /** Only the token is checked here; the transport options do not apply to the local log. */
    public static AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl, boolean isUsingDataHub,
                                               String dataHubAddress, int dataHubPort, String token, boolean logHostName)
            throws IOException {
        if (TextUtils.isEmpty(token)) {
            throw new IOException("No log token given");
        }
        return new AndroidLogger();
    }

    public void log(String message) {
        Log.i(TAG, message);
    }
}
