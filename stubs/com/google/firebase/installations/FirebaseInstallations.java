// Stand-in for Firebase installations (com.google.firebase.installations, not on the class path
// here): with no Firebase backend reachable the installation id cannot be fetched.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<String> getId() {
        return Task.forException(new IOException("Firebase Installations Service is unavailable"));
    }
}
