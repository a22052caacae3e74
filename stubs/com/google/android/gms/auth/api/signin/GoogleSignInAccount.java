// Stand-in for Google Play services (com.google.android.gms, not on the class path here): a
// signed-in Google account, with the id token the app's server login takes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    public GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + email + "}";
    }
}
