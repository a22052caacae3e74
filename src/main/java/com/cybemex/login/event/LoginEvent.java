/*
 * Carries a login-related event as a type string and a channel string, both fixed at construction.
 * The is* methods compare these with fixed literals through TextUtils.equals, so a null type or
 * channel makes every check return false.
 */
package com.cybemex.login.event;

import android.text.TextUtils;

import app.lifecycle.AppEvent;

public class LoginEvent implements AppEvent {
    public static final String LOG_IN = "LOG_IN";
    public static final String LOG_OUT = "LOG_OUT";
    public static final String LOGIN_1 = "LOGIN_1";
    public static final String LOGIN_2 = "LOGIN_2";
    public static final String LOGIN_3 = "LOGIN_3";
    public static final String LOGIN_4 = "LOGIN_4";
    public static final String LOGIN_5 = "LOGIN_5";
    public static final String INIT_UMENG_SDK = "INIT_UMENG_SDK";
    /**
     * Unlike the constants above, these key strings are not final, so any code can reassign them
     * at run time.
     */
    public static String LOGIN_WAY = "LOGIN_WAY";
    public static String LOGIN_ID = "LOGIN_ID";
    public static String LOGIN_NAME = "LOGIN_NAME";
    public static String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static String LOGIN_HEAD = "LOGIN_HEAD";
    /**
     * Its value is LOGIN_ID_LIST, not the field's own name, so lookups with this key use that
     * string.
     */
    public static String LOGIN_NAME_LIST = "LOGIN_ID_LIST";
    public static String LOGIN_COUNTRY_CODE_NEW = "LOGIN_COUNTRY_CODE_NEW";
    private final String type;
    private final String channel;

    public boolean isLogin() {
        return TextUtils.equals(type, "LOG_IN");
    }

    public boolean isLogout() {
        return TextUtils.equals(type, "LOG_OUT");
    }

    public boolean isFB() {
        return TextUtils.equals(channel, "CHANNEL_FB");
    }

    public boolean isGoogle() {
        return TextUtils.equals(channel, "CHANNEL_GOOGLE");
    }

    public boolean isWX() {
        return TextUtils.equals(channel, "CHANNEL_WX");
    }

    public LoginEvent(String type, String channel) {
        this.type = type;
        this.channel = channel;
    }
}
