// Stand-in for Firebase Cloud Messaging's receiving service (com.google.firebase.messaging, not on
// the class path here). As the SDK's service does, it takes the intents that the push service
// sends to the app's service answering com.google.firebase.MESSAGING_EVENT: a message (its
// notification part under gcm.notification.title / gcm.notification.body, its data pairs as the
// other extras) goes to onMessageReceived, a new registration token (action
// com.google.firebase.messaging.NEW_TOKEN, extra "token") to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String TITLE = "gcm.notification.title";
    public static final String BODY = "gcm.notification.body";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!key.startsWith("gcm.notification.")) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            RemoteMessage.Notification notification = extras.containsKey(TITLE) || extras.containsKey(BODY)
                    ? new RemoteMessage.Notification(extras.getString(TITLE), extras.getString(BODY)) : null;
            onMessageReceived(new RemoteMessage(data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
