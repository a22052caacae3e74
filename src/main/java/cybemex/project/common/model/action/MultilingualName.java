/*
 * Holds one name in several languages and returns the one that matches the current app language
 * from LanguageHelper. getName compares that language code against a fixed set of codes and
 * returns the matching field, with no fallback to another language.
 */
package cybemex.project.common.model.action;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import bean.BaseBean2;

public class MultilingualName implements BaseBean2 {
    public String en;
    public String ms;
    public String id;
    public String th;
    public String vi;
    public String zh_TW;
    public String zh_CN;

    /**
     * Each branch returns its field only when it is non-empty. A matched language with an empty
     * field, or an unlisted code, drops through to the empty string. Example: language "in" with
     * id set returns id, while "fr" returns "". Both "zh" and "zh-CN" select zh_CN.
     */
    public String getName() {
        if (TextUtils.equals(LanguageHelper.getLanguage(), "ms")) {
            if (!TextUtils.isEmpty(ms)) {
                return ms;
            }
        } else if (TextUtils.equals(LanguageHelper.getLanguage(), "th")) {
            if (!TextUtils.isEmpty(th)) {
                return th;
            }
        } else if (TextUtils.equals(LanguageHelper.getLanguage(), "en")) {
            if (!TextUtils.isEmpty(en)) {
                return en;
            }
        } else if (TextUtils.equals(LanguageHelper.getLanguage(), "in")) {
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } else if (TextUtils.equals(LanguageHelper.getLanguage(), "vi")) {
            if (!TextUtils.isEmpty(vi)) {
                return vi;
            }
        } else if (TextUtils.equals(LanguageHelper.getLanguage(), "zh-TW")) {
            if (!TextUtils.isEmpty(zh_TW)) {
                return zh_TW;
            }
        } else if (TextUtils.equals(LanguageHelper.getLanguage(), "zh") || TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")) {
            if (!TextUtils.isEmpty(zh_CN)) {
                return zh_CN;
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return "Name{" +
                "en='" + en + '\'' +
                ", ms='" + ms + '\'' +
                ", id='" + id + '\'' +
                ", th='" + th + '\'' +
                ", vi='" + vi + '\'' +
                '}';
    }
}
