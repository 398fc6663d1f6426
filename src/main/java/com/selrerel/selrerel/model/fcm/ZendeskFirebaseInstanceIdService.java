/*
 * Messaging service that logs each new push token, stores it in preferences and passes it on to
 * Airship. It also forwards each incoming message to Airship synchronously.
 */
package com.selrerel.selrerel.model.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import javax.inject.Inject;

import timber.log.Timber;

public class ZendeskFirebaseInstanceIdService extends FirebaseMessagingService {

    @Inject
    IPreferences preferences;

    /**
     * Injects preferences at construction, so the field is set before any callback runs; the
     * application object from SelreRel.getApp() must already exist by then.
     */
    public ZendeskFirebaseInstanceIdService(){
        SelreRel.getApp().inject(this);
    }
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        Timber.d("Refreshed token: %s", refreshedToken);
        preferences.setFcmToken(refreshedToken);
        AirshipFirebaseIntegration.processNewToken(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), message);
    }
}
