/*
 * Shows a captcha inside the current Activity and reports its outcome to a React Native Callback.
 * showCaptcha and verifyCaptcha each build a CaptchaConfiguration from the captcha id, a language
 * ordinal and the shared display constants, then init the shared Captcha instance and call
 * validate. showCaptcha uses the default mode and posts validate to the UI thread. verifyCaptcha
 * uses the intelligent no-sense mode with a timeout, fallback and retry limit, and calls validate
 * on the calling thread. setActivity must run first, because the builders, runOnUiThread and
 * toasts all use the activity field.
 */
package app.captcha;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import app.toolkit.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应入网易易盾
 */
public class CaptchaModule {

    /**
     * Starts as null and is only assigned by setActivity; showCaptcha dereferences it in
     * runOnUiThread, so calling that method before setActivity throws a NullPointerException.
     */
    public Activity activity = null;

    /**
     * Background dim applied by both configurations; 0.5 dims the screen behind the captcha by
     * half.
     */
    public final float dimAmount = 0.5f;

    /**
     * Applied only by verifyCaptcha, as its failedMaxRetryCount.
     */
    public final int maxRetryCount = 3;

    /**
     * Both modes let a touch outside the captcha dismiss it.
     */
    public final boolean touchOutsideDisappear = true;

    public final CaptchaConfiguration.LangType languageType = CaptchaConfiguration.LangType.LANG_ZH_TW;

    /**
     * Reports each outcome as a short toast; onError also writes the code and message to the log
     * under the tag "Captcha".
     */
    public CaptchaListener listener = new CaptchaListener() {
        @Override
        public void onCancel() {
            showToast("用户取消验证码");
        }

        @Override
        public void onClose() {
            showToast("用户关闭验证码");
        }

        @Override
        public void onError(int errorCode, String message) {
            Log.e("Captcha", "验证出错，错误码:" + errorCode + " 错误信息:" + message);
            showToast("验证出错，错误码:" + errorCode + " 错误信息:" + message);
        }

        @Override
        public void onValidate(String result, String validate, String message) {
            // A captcha counts as passed only when the validate token is non-empty; a null or
            // empty token shows the failure toast.
            if (!TextUtils.isEmpty(validate)) {
                showToast("验证成功:" + validate);
            } else {
                showToast("验证失败");
            }
        }

        @Override
        public void onReady() {
        }
    };


    public CaptchaModule() {
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * 显示验证码
     *
     * @param captchaId 网易易盾后台申请的captchaID
     * @param languageType LangType 枚举的序号
     * @param callback   验证回调
     */
    public void showCaptcha(String captchaId, int languageType, Callback callback) {

        // The language int indexes LangType.values(), so 0 picks the first constant and any value
        // outside the enum's range throws ArrayIndexOutOfBoundsException; debug output follows
        // LogUtils.enabled.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .listener(new CaptchaCallback(callback))
                .languageType(CaptchaConfiguration.LangType.values()[languageType])
                .debug(LogUtils.enabled)
                .backgroundDimAmount(dimAmount)
                .touchOutsideDisappear(touchOutsideDisappear)
                .build(activity);
        // init runs on the shared getInstance() object, so each call installs its own
        // configuration over the previous one.
        Captcha captcha = Captcha.getInstance().init(configuration);
        // validate is posted to the UI thread, so this method can be called from a non-UI thread
        // such as the bridge thread.
        activity.runOnUiThread(() -> captcha.validate());
    }

    /**
     * 隐形验证码
     * @param captchaId 网易易盾后台申请的captchaID
     * @param languageType LangType 枚举的序号
     * @param callback  验证回调
     */
    public void verifyCaptcha(String captchaId, int  languageType, Callback callback) {
        // Invisible mode: a 10000 ms (10 s) timeout, the default fallback, and at most
        // maxRetryCount (3) failed retries.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(new CaptchaCallback(callback))
                .timeout(10000L)
                .languageType(CaptchaConfiguration.LangType.values()[languageType])
                .debug(LogUtils.enabled)
                .backgroundDimAmount(dimAmount)
                .touchOutsideDisappear(touchOutsideDisappear)
                .useDefaultFallback(true)
                .failedMaxRetryCount(maxRetryCount)
                .build(activity);
        // Unlike showCaptcha, validate runs directly on the calling thread, so the caller must
        // already be on the UI thread if the captcha needs it.
        Captcha.getInstance().init(configuration).validate();
    }

    /**
     * Needs a non-null activity as the toast context.
     */
    public final void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Turns captcha results into a JSON string for the JS callback. Only a close and a successful
     * validate reach the callback; onReady, onCancel and onError send nothing.
     */
    public static class CaptchaCallback implements  CaptchaListener{

        public final Callback callback;

        public CaptchaCallback(Callback callback) {
            this.callback = callback;
        }

        public final void invokeCallback(JSONObject message)
        {
            // A null callback silently drops every result.
            if(callback != null)
            {
               // The callback gets the serialized string, not a map; a close arrives as
               // {"type":"close"}.
               callback.invoke(message.toString());
            }
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onClose() {
            JSONObject json = new JSONObject();
            try {
                json.put("type","close");
                invokeCallback(json);
            } catch (JSONException e) {
                // If building the JSON fails, the stack trace is printed and the callback is not
                // invoked.
                e.printStackTrace();
            }
        }

        @Override
        public void onValidate(String result, String validate, String msg) {
            JSONObject json = new JSONObject();
            try {
                // An empty or null validate token sends nothing at all, so the JS side never hears
                // of a failed validation.
                if (!TextUtils.isEmpty(validate)) {
                    //将验证结果通过回调返回
                    json.put("type","validate");
                    // A success arrives as type "validate" together with the validate token, msg
                    // and result.
                    json.put("validate",validate);
                    json.put("msg",msg);
                    json.put("result",result);
                    invokeCallback(json);
                }
            } catch (JSONException e) {
                // On a JSONException nothing is sent; a partly built object is never delivered.
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int errorCode, String msg) {

        }
    }
}
