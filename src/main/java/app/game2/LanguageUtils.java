/*
 * Reads the device locale and switches the app's language. getSystemLanguage turns the first
 * configured locale into a "language-country" tag and keeps it only when it matches Malay,
 * Indonesian or English, otherwise falling back to English. initSystemCountry caches the locale's
 * country in a static field that getSystemCountry returns. Three ways to apply a language are
 * offered: a new configuration-wrapped Context, Lingver, and updating the given Resources in
 * place; createLocaleContext and updateLocale also change the process-wide default locale.
 */
package app.game2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.yariksoffice.lingver.Lingver;

import java.util.Locale;

public class LanguageUtils {
    public static final String TAG = "LanguageUtils";

    public static final String LANG_MALAY = "ms";
    public static final String LANG_ENGLISH = "en";
    public static final String LANG_THAI = "th";
    public static final String LANG_INDONESIAN = "in";
    public static final String LANG_VIETNAMESE = "vi";
    public static final String LANG_DEFAULT = LANG_ENGLISH;
    /**
     * Only initSystemCountry writes this, so it stays empty until that runs and is not refreshed
     * when the system locale changes later.
     */
    public static String systemCountry = "";

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Context createLocaleContext(Context context, String lang) {
        Resources res = context.getResources();
        Locale newLocale = new Locale(lang);
        Configuration newConfiguration = new Configuration(res.getConfiguration());
        newConfiguration.setLocale(newLocale);
        LocaleList newLocaleList = new LocaleList(newLocale);
        // Sets the process-wide default LocaleList as well, not just the configuration of the
        // returned Context.
        LocaleList.setDefault(newLocaleList);
        newConfiguration.setLocales(newLocaleList);
        // The passed context keeps its old configuration; callers must load resources through the
        // returned Context to get the new language.
        Context newContext = context.createConfigurationContext(newConfiguration);
        return newContext;
    }

    public static String getSystemCountry() {
        return systemCountry;
    }

    public static String getSystemLanguage(Context context) {
        String defaultLang = LANG_DEFAULT;
        try {
            String compatibleString;
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
            String country = locale.getCountry();
            // A locale with no country, such as plain "en", yields the bare default tag rather
            // than "en-".
            if (TextUtils.isEmpty(country)){
                compatibleString = LANG_DEFAULT;
            }else {
                compatibleString = locale.getLanguage() + "-" + country;
            }
            defaultLang = compatibleString;
            // 英语，印尼语，马来语 需要更详细的语言
            Log.e(TAG, "getSystemLang: " + compatibleString);
            // Matching is by substring on the whole tag: "en-US" and "ms-MY" are returned as they
            // are, while "th-TH" or "vi-VN" fall through to "en".
            if (compatibleString.contains(LANG_MALAY) ||
                    compatibleString.contains(LANG_INDONESIAN) ||
                    compatibleString.contains(LANG_ENGLISH)) {
                return compatibleString;
            }
            return LANG_DEFAULT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "getSystemLang: " + defaultLang);
        return defaultLang;
    }

    public static void initSystemCountry(Context context) {
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
            Log.e(TAG, "initSystemCountry, locale: " + locale);
            // Empty when the first locale carries no country part.
            systemCountry = locale.getCountry();
            Log.e(TAG, "initSystemCountry: country: " + systemCountry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context applyLanguage(Context context, String language) {
        try {
            // Any failure is logged and swallowed, and the same Context is returned either way, so
            // callers cannot tell whether the language was applied.
            Lingver.getInstance().setLocale(context, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void updateLocale(Context context, String languageCode) {
        Resources resources = context.getResources();
        Locale locale = new Locale(languageCode);
        // The JVM default locale changes before the resources are updated.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Pushes the locale into the given Resources in place, unlike createLocaleContext, which
        // leaves the original Context alone and returns a new one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getNetworkErrorMessage() {
        // Fixed English text whatever language is selected; RequestTask reports it for HTTP
        // failures and thrown exceptions.
        return "Terrible network, please check your network connection";
    }
}
