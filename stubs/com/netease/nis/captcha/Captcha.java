// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha, an Android SDK that no
// registry here serves). The captcha service cannot be reached from here, so a validation never
// yields a validate token: the listener is told of an error (code NO_SERVICE) and then that the
// captcha closed.
package com.netease.nis.captcha;

public class Captcha {
    public static final int NO_SERVICE = -1;

    private static final Captcha instance = new Captcha();

    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaListener listener = configuration == null ? null : configuration.listener;
        if (listener == null) {
            return;
        }
        listener.onError(NO_SERVICE, "the captcha service is not available");
        listener.onClose();
    }
}
