/*
 * A data holder for a numeric code, a locale and three name strings, usable as an AppEvent.
 * toString prints all five fields.
 */
package com.cybemex.lib_common.country_code;

import app.lifecycle.AppEvent;

public class NationBean implements AppEvent {
    public int code;
    public String locale;
    public String en;
    public String zh;
    public String tw;

    @Override
    public String toString() {
        return "NationBean{" +
                "code=" + code +
                ", locale='" + locale + '\'' +
                ", en='" + en + '\'' +
                ", zh='" + zh + '\'' +
                ", tw='" + tw + '\'' +
                '}';
    }
}
