// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha, an Android SDK that no
// registry here serves): the settings of one captcha, kept as given.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {

    public enum LangType {
        LANG_ZH_CN, LANG_ZH_TW, LANG_EN, LANG_JA, LANG_KO, LANG_TH, LANG_VI, LANG_FR, LANG_ES, LANG_PT, LANG_RU, LANG_DE, LANG_IT, LANG_AR, LANG_ID
    }

    public enum ModeType {
        MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE
    }

    public final Context context;
    public final String captchaId;
    public final CaptchaListener listener;
    public final ModeType mode;
    public final LangType languageType;
    public final long timeout;
    public final int failedMaxRetryCount;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
        this.mode = builder.mode;
        this.languageType = builder.languageType;
        this.timeout = builder.timeout;
        this.failedMaxRetryCount = builder.failedMaxRetryCount;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private LangType languageType = LangType.LANG_ZH_CN;
        private long timeout;
        private int failedMaxRetryCount;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder languageType(LangType languageType) {
            this.languageType = languageType;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder backgroundDimAmount(float dimAmount) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean touchOutsideDisappear) {
            return this;
        }

        public Builder useDefaultFallback(boolean useDefaultFallback) {
            return this;
        }

        public Builder failedMaxRetryCount(int failedMaxRetryCount) {
            this.failedMaxRetryCount = failedMaxRetryCount;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
