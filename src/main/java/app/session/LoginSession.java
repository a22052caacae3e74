/*
 * Login state held as an int together with an optional Activity. isLogin is true only when the
 * state equals LOGIN_CODE (10000). The default state of 0, and any other value, reads as logged
 * out.
 */
package app.session;

import android.app.Activity;

public class LoginSession implements LoginStatus {

    public final int LOGIN_CODE = 10000;

    public int loginState = 0;

    public Activity activity;

    public static class Defaults {
    }

    public LoginSession(int state, Activity activity) {
        this.loginState = state;
        this.activity = activity;
    }

    public LoginSession(int state) {
        this.loginState = state;
    }

    public LoginSession() {
    }

    @Override
    public boolean isLogin() {
        return this.loginState == LOGIN_CODE;
    }
}
