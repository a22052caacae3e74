package com.cybemex.lib_tools.old.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import toolkit.DeviceIdHelper;

/**
 * Facts about the installed app and the device that requests carry.
 */
public class ConstInfo {

    /** The facts getValue knows. */
    public enum ConstKey {
        APP_VERSION_CODE
    }

    /** A fact as text; "" when it can't be read. */
    public static String getValue(Context context, ConstKey key) {
        if (key == ConstKey.APP_VERSION_CODE) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return String.valueOf(info.getLongVersionCode());
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /** The device's Android id, or an id made from its build description when there is none. */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? DeviceIdHelper.getUniqueId() : androidId;
    }
}
