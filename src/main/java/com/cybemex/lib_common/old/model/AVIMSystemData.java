/*
 * Pairs a string key with a value holding one url. isAppGoto compares key with TextUtils.equals,
 * so a null key gives false instead of throwing.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import app.callback2.ActionModel;

/**
 * ClassName: AVIMSystemData
 */
public class AVIMSystemData implements ActionModel {

    public String key;
    public AVIMSystemDataValue value;

    public boolean isAppGoto() {
        return TextUtils.equals(key, "app_goto");
    }

    public static class AVIMSystemDataValue implements ActionModel {
        public String url;
    }

}
