package com.garteria;

import com.cybemex.lib_common.AppBuildConfig;

/**
 * Facts about the installed app: its package name, and the API address used when no other is
 * configured (the build's BASE_URL setting).
 */
public class AppInfo {

    public static final String DEFAULT_URL = AppBuildConfig.BASE_URL;

    public static String getPackageName() {
        return toolkit.ContextHolder.getContext().getPackageName();
    }
}
