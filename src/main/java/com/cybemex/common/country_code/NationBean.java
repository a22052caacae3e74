/*
 * Data holder for one nation record: a numeric code, a locale, and names under en, zh and tw.
 * toString prints every field for logging.
 */
package com.cybemex.common.country_code;

import bean.BaseBean2;

public class NationBean implements BaseBean2 {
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
