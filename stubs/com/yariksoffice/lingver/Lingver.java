/*
 * Stand-in for the Lingver library (app locale switching), which no registry here serves: only
 * the members the code calls. setLocale makes the language the default locale and the locale of
 * the context's resources.
 */
package com.yariksoffice.lingver;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Lingver {

    private static final Lingver INSTANCE = new Lingver();

    public static Lingver getInstance() {
        return INSTANCE;
    }

    public void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
