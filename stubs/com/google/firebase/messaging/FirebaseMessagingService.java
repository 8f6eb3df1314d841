/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service. A started
 * intent with the message action ("com.google.firebase.MESSAGING_EVENT" or
 * "com.google.android.c2dm.intent.RECEIVE") goes to onMessageReceived as a RemoteMessage of its
 * extras; "com.google.firebase.messaging.NEW_TOKEN" goes to onNewToken with its "token" extra.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // In this stub the handlers run inside onStartCommand on the main thread, unlike the real
        // service, which calls them on a background thread.
        String action = intent != null ? intent.getAction() : null;
        if ("com.google.firebase.MESSAGING_EVENT".equals(action) || "com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
