/*
 * Holds the data for a werewolf dialog, split into top, middle and bottom parts plus the list of
 * alive seats, with fields filled directly as a BaseBean2. The middle type string decides whether
 * WereWolfDialogViewBaseMid shows an image or head slots, and each header's position, select and
 * icon decide what its slot shows and whether it counts toward the pick limit. TextI18N and
 * TipI18N pick a localized string for the current app language, falling back to the default field.
 */
package cybemex.werewolf.dialog.view;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

public class WereWolfDialogViewConfig implements BaseBean2 {

    //---------------- top config  --------------------

    public static class TopConfig extends TextI18N implements BaseBean2 {
        public int duration;
    }

    public TopConfig top;

    //---------------- middle config  --------------------

    public MiddleConfig middle;

    /**
     * Values compared against MiddleConfig.type; any other type makes the middle view throw.
     */
    public static final String IMAGE = "image";
    public static final String HEADERS = "headers";

    public static class MiddleConfig extends TipI18N implements BaseBean2 {
        public String type;
        public MiddleImageConfig image;
        /**
         * Starts as an empty list, so isEmpty checks on it see no headers rather than null.
         */
        public List<MiddleHeaderConfig> headers = new ArrayList<>(0);
    }

    public static class MiddleImageConfig implements BaseBean2 {
        public String remote;
        public String local;
    }


    public static class MiddleHeaderConfig extends TipI18N implements BaseBean2 {
        /**
         * Seat number of the player shown in this slot; a negative value with an icon shows the
         * icon instead.
         */
        public int position;
        /**
         * When true, the slot takes picked players and raises the middle view's pick limit by one.
         */
        public boolean select = false;
        public MiddleImageConfig icon;
    }


    //---------------- bottom config  --------------------


    public BottomConfig bottom;

    public static class BottomConfig implements BaseBean2 {
        public String type;
        public List<BottomButtonConfig> buttons;
        public List<BottomHeaderConfig> headers;
    }

    public static class BottomButtonConfig extends TextI18N implements BaseBean2 {
        public boolean enable = true;
        public List<Integer> condition;
        public String action;
        public boolean single = false;
        public String payload = null;
    }

    public static class BottomHeaderConfig implements BaseBean2 {
        public int position;
    }

    public static class TextI18N implements BaseBean2 {
        public String text = "";
        public HashMap<String, String> text_i18n;

        /**
         * zh-CN always gets text; otherwise a language containing "en" gets the "en" entry when
         * present, then an exact key match is tried, then text. Example: "en-US" with keys {en,
         * ja} returns the "en" value; "ja" returns the "ja" value; "fr" returns text.
         */
        public String getText() {
            if (TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")) {
                return text;
            }
            if (text_i18n != null && text_i18n.size() > 0) {
                if (LanguageHelper.getLanguage().contains("en")) {
                    if (text_i18n.containsKey("en")) {
                        return text_i18n.get("en");
                    }
                }
                for (Map.Entry<String, String> entry : text_i18n.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.equals(LanguageHelper.getLanguage(), key)) {
                        return value;
                    }
                }
                return text;
            } else {
                return text;
            }
        }
    }

    /**
     * Same resolution rule as TextI18N, applied to tip and tip_i18n.
     */
    public static class TipI18N implements BaseBean2 {
        public String tip = "";
        public HashMap<String, String> tip_i18n;

        public String getTip() {
            if (TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")) {
                return tip;
            }
            if (tip_i18n != null && tip_i18n.size() > 0) {
                if (LanguageHelper.getLanguage().contains("en")) {
                    if (tip_i18n.containsKey("en")) {
                        return tip_i18n.get("en");
                    }
                }
                for (Map.Entry<String, String> entry : tip_i18n.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.equals(LanguageHelper.getLanguage(), key)) {
                        return value;
                    }
                }
                return tip;
            } else {
                return tip;
            }
        }
    }

    /**
     * Seat numbers sent as select start and end actions by the middle view; empty by default, so
     * nothing is sent.
     */
    public List<Integer> alives = new ArrayList<>();

}
