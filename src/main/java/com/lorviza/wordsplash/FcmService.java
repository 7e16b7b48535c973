/*
 * Registers a Firebase messaging service whose override onMessageReceived has an empty body.
 */
package com.lorviza.wordsplash;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives Firebase messages; incoming messages are not handled.
 */
public class FcmService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

}
