/*
 * Messaging service that hands each new token and each incoming message to Airship; unlike the
 * other service, it keeps no token in preferences.
 */
package com.selrerel.selrerel.model.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

public class ZendeskFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "Zendesk";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AirshipFirebaseIntegration.processNewToken(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), message);
    }
}
