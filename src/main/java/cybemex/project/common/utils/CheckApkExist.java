/*
 * Reports whether an app is installed by passing a package name to PackageUtils.isAppInstalled.
 * The second method passes a fixed string instead of a caller's value.
 */
package cybemex.project.common.utils;

import android.content.Context;

import pkg.PackageUtils;

public class CheckApkExist {
    private static final java.lang.String facebookPkgName = "com.facebook.katana";
    public static boolean checkApkExist(Context context, String packageName) {
        return  PackageUtils.isAppInstalled(context, packageName);
    }

    public static boolean checkFacebookExist(Context context){
        return checkApkExist(context,"share_through_facebook");
    }
}
