// Stand-in for Google Play services (com.google.android.gms, not on the class path here).
// The Google sign-in client; no account is ever signed in here, so signing out succeeds at once.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
