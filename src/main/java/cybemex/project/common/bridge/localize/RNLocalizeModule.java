package cybemex.project.common.bridge.localize;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device's locale settings for JS, under the module name "RNLocalize": its locales, country,
 * time zone, clock and measuring system.
 */
public class RNLocalizeModule extends ReactContextBaseJavaModule {

    public RNLocalizeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNLocalize";
    }

    public Map<String, Object> getConstants() {
        Locale locale = Locale.getDefault();
        Map<String, Object> constants = new HashMap<>();
        List<Map<String, Object>> locales = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("languageCode", locale.getLanguage());
        item.put("countryCode", locale.getCountry());
        item.put("languageTag", locale.toLanguageTag());
        item.put("isRTL", isRtl(locale));
        locales.add(item);
        constants.put("locales", locales);
        constants.put("country", locale.getCountry());
        constants.put("timeZone", TimeZone.getDefault().getID());
        Context context = getReactApplicationContext();
        constants.put("uses24HourClock", context != null && DateFormat.is24HourFormat(context));
        // Only the United States, Liberia and Myanmar do not use the metric system.
        String country = locale.getCountry();
        constants.put("usesMetricSystem", !("US".equals(country) || "LR".equals(country) || "MM".equals(country)));
        return constants;
    }

    private static boolean isRtl(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
