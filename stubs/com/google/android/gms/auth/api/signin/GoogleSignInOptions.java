// Stand-in for Google Play services (com.google.android.gms, not on the class path here).
// What Google sign-in asks for (here: the default sign-in with an id token for a web client).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    private final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }


    public static final class Builder {
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
