// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha, an Android SDK that no
// registry here serves): the listener told how a captcha ended.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String message);

    void onError(int errorCode, String message);

    void onCancel();

    void onClose();
}
