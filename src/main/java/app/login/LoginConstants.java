/*
 * Shared string keys, login channel keys, the Google sign-in client id, and the request codes used
 * to tell activity results apart, including the one for Google sign-in.
 */
package app.login;

public interface LoginConstants {

    String LOGIN_WAY_KEY = "LOGIN_WAY";
    String REGISTER_DATA_KEY = "REGISTER_DATA";

    String CHANNEL_WX_KEY = "CHANNEL_WX";
    String CHANNEL_FB_KEY = "CHANNEL_FB";
    String CHANNEL_GOOGLE_KEY = "CHANNEL_GOOGLE";

    String GOOGLE_CLIENT_ID ="YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";


    int REQUEST_CODE_FIRST = 0x1000 ;
    int REQUEST_CODE_SECOND = 0x1001 ;
    int REQUEST_CODE_THIRD = 0x1002 ;

    int REQUEST_CODE_GOOGLE_SIGN_IN = 6666;
}
