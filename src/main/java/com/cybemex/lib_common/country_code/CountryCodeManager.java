/*
 * Loads the country list once from a raw JSON resource and answers lookups against it by code. The
 * list holds groups, and each group holds CodeInfo entries. The single shared instance is created,
 * and the resource read, the first time getInstance reaches SingletonHolder. findCodeInfo is the
 * one search path, and the name and flag lookups build on it.
 */
package com.cybemex.lib_common.country_code;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;

import java.io.InputStream;
import java.util.List;

import json.GsonParser;
import app.util2.FileUtils2;

public class CountryCodeManager {

    public static class SingletonHolder {
        public static final CountryCodeManager INSTANCE = new CountryCodeManager();

        public static CountryCodeManager getInstance() {
            return INSTANCE;
        }
    }

    public static CountryCodeManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Stays null if the first load fails. Then every lookup returns null, or "" for names.
     */
    public List<CountryCode> countryCodeGroups;

    public CountryCodeManager() {
        loadCountryData();
    }

    /**
     * Any exception is only printed. The list then keeps its previous value, which is null after a
     * failed first load.
     */
    public final void loadCountryData() {
        try {
            InputStream inputStream = MainApplication.get().getResources().openRawResource(R.raw.cpp_english);
            countryCodeGroups = GsonParser.fromJsonList(FileUtils2.readStream(inputStream), CountryCode.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan, group by group, that returns the first entry whose code equals the argument. It
     * returns null for an empty or null code, a missing list, or no match.
     */
    public CountryCode.CodeInfo findCodeInfo(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        if (countryCodeGroups != null && !countryCodeGroups.isEmpty()) {
            for (CountryCode countryCode : countryCodeGroups) {
                List<CountryCode.CodeInfo> countryCodes = countryCode.getData();
                for (CountryCode.CodeInfo codeInfo : countryCodes) {
                    if (TextUtils.equals(code, codeInfo.getCode())) {
                        return codeInfo;
                    }
                }
            }
        }
        return null;
    }

    public List<CountryCode> getCountryGroups() {
        return countryCodeGroups;
    }

    /**
     * Returns "" rather than null when nothing matches, so callers can set it as text directly.
     */
    public String getCountryName(String code) {
        CountryCode.CodeInfo countryCode = findCodeInfo(code);
        if (countryCode != null) {
            return countryCode.getName();
        }
        return "";
    }

    public Bitmap loadFlagBitmap(String code) {
        CountryCode.CodeInfo countryCode = findCodeInfo(code);
        if (countryCode != null) {
            // The asset name comes from the matched entry's code. For example, "MY" gives
            // "country_icon/MY.png".
            String flag = "country_icon/" + countryCode.getCode() + ".png";
            try (InputStream inputStream = MainApplication.get()
                        .getAssets()
                        .open(flag)) {
                return BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                // A missing asset or failed open is printed, and the method falls through to
                // return null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
