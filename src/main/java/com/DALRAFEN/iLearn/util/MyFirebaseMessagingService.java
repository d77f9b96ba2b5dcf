package com.DALRAFEN.iLearn.util;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the FCM token and push messages for SplashScreenActivity: the token is stored as
 * "regId" in the "ah_firebase" preferences and announced with the local broadcast
 * "registrationComplete"; a message is announced with "pushNotification" (extra "message").
 * Declared in the manifest only (action com.google.firebase.MESSAGING_EVENT).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        pref.edit().putString("regId", token).apply();

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String message = null;
        if (remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        } else if (remoteMessage.getData().containsKey("message")) {
            message = remoteMessage.getData().get("message");
        }
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
