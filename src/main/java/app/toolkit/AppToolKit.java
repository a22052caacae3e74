/*
 * Holds process-wide static settings: the Context passed to init, the current language string and
 * a cached digest of the app's signing certificate. init must run before computeSignature or
 * getSignature, because both read the package info through that stored context.
 */
package app.toolkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.util2.CommonUtils;

/**
 * app Tool
 */

public class AppToolKit {
    public static final String TAG = "ApkToolKit";

    public static Context context;
    /**
     * An empty value means the digest has not been computed yet, and getSignature treats it as a
     * cache miss.
     */
    public static String signature = "";

    /**
     * Current application language.
     */
    public static String language = "en";

    public static void init(final Context context) {
        AppToolKit.context = context;
    }

    public static String getLanguageCode() {
        String languageCode;

        // "in" is the legacy Java language code for Indonesian, so it is reported as the ISO code
        // "id"; every other value passes through unchanged.
        if (TextUtils.equals(language, "in")) {
            languageCode = "id";
        } else {
            languageCode = language;
        }
        return languageCode;
    }

    public static boolean isDebug() {
        return false;
    }

    public static String computeSignature() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signer's certificate is digested. Any failure, including a null
            // context, lands in the catch and returns "" without filling the cache, so the next
            // getSignature call tries again.
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            signature = CommonUtils.digest(signatureBytes, "SHA");
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSignature() {
        if (!TextUtils.isEmpty(signature)) {
            return signature;
        }

        return computeSignature();
    }

    public static void setLanguage(String language) {

        Log.e(TAG, "changeLang: " + language);
        AppToolKit.language = language;
    }
}
