// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not on the class path
// here). There is no Google Play services and no push server on this machine, so asking for the
// registration token fails, as it does on a device without Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Task.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
