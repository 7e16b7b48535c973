/*
 * Registers a Firebase messaging service whose override e has an empty body.
 */
package com.lorviza.wordsplash;

import b.d.b.o.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives Firebase messages; incoming messages are not handled.
 */
public class FcmService extends FirebaseMessagingService {

    @Override
    public void e(b_2 remoteMessage) {
    }

}
