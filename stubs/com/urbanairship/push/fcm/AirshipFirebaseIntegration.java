/* Stand-in for Urban Airship's FCM integration (not served / unusable here): only the members this app calls. */
package com.urbanairship.push.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/** Keeps an in-process record of push events: how many token refreshes came, and the last message's data. */
public class AirshipFirebaseIntegration {
    private static final String TAG = "Airship";
    static int tokenRefreshes;
    static Map<String, String> lastMessageData;

    public static synchronized void processNewToken(Context context) {
        tokenRefreshes++;
        Log.i(TAG, "Push token refreshed for " + context.getPackageName() + " (" + tokenRefreshes + ")");
    }

    public static synchronized void processMessageSync(Context context, RemoteMessage message) {
        lastMessageData = message.getData();
        Log.i(TAG, "Push message from " + message.getFrom() + ": " + lastMessageData);
    }
}
