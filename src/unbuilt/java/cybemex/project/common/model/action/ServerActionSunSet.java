/*
 * Holds the day index, a duration, nested string lists in parts, and tips with two localized
 * texts.
 */
package cybemex.project.common.model.action;

import com.garteria.LanguageHelper;

import java.util.List;

import bean.BaseBean2;

public class ServerActionSunSet implements BaseBean2 {

    public ServerActionSunSetTips tips;

    public int day_index;
    public int duration;

    public List<List<String>> parts;

    public static class ServerActionSunSetTips implements BaseBean2 {
        public String zh_tw = "";
        public String zh_cn = "";

        public String getTip() {
            // Returns zh_cn when LanguageHelper reports simplified Chinese, otherwise zh_tw; both
            // start non-null, so the result is non-null unless a field was replaced.
            if (LanguageHelper.isSimplifiedChinese()) {
                return zh_cn;
            } else {
                return zh_tw;
            }
        }

    }

}
