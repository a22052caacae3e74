package com.cybemex.lib_common.bean;

import java.util.Map;

import app.lifecycle.AppEvent;

/**
 * The server's SMS template set: a version number (sms_sv; a newer one replaces the stored set)
 * and the templates keyed by language code.
 */
public class SMSConfigBean implements AppEvent {

    private SmsTemplateConfig sms_template_config;

    public SmsTemplateConfig getSms_template_config() {
        return sms_template_config;
    }

    public static class SmsTemplateConfig implements AppEvent {
        private int sms_sv;
        private Map<String, Object> template;

        public int getSms_sv() {
            return sms_sv;
        }

        public Map<String, Object> getTemplate() {
            return template;
        }
    }
}
