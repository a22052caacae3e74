/*
 * Exposes captcha prompts to React Native JavaScript under the module name "CaptchaHelper" by
 * forwarding each call to one app.captcha.CaptchaModule helper. Each call first binds the helper
 * to the current activity, then runs on that activity's UI thread. The type string is parsed to an
 * int there. If no activity is attached, the call is ignored and the callback is not called by
 * this code.
 */
package com.quavonor.reactnative.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class CaptchaModule extends ReactContextBaseJavaModule {

    /**
     * One helper instance is kept for the module's lifetime; setActivity rebinds it on every call,
     * so it always targets the latest activity.
     */
    private app.captcha.CaptchaModule captchaHelper = null;

    public CaptchaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        captchaHelper = new app.captcha.CaptchaModule();
    }

    @Override
    public String getName() {
        return "CaptchaHelper";
    }


    @ReactMethod
    public void showCaptcha(String captchaId, String type, Callback callBack) {
        if (null != getCurrentActivity()) {
            captchaHelper.setActivity(getCurrentActivity());
            getCurrentActivity().runOnUiThread(() -> {
                try {
                    // A non-numeric type makes Integer.parseInt throw before the helper runs. The
                    // exception is only printed, so JavaScript gets no callback.
                    captchaHelper.showCaptcha(captchaId, Integer.parseInt(type), callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }

    @ReactMethod
    public void showNoSenseCaptcha(String captchaId, String type, Callback callBack) {
        if (null != getCurrentActivity()) {
            captchaHelper.setActivity(getCurrentActivity());
            getCurrentActivity().runOnUiThread(() -> {
                try {
                    // Same flow as showCaptcha, but routed to the helper's verifyCaptcha instead
                    // of showCaptcha.
                    captchaHelper.verifyCaptcha(captchaId, Integer.parseInt(type), callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }

}
