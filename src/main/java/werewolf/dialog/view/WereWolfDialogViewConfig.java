/*
 * Plain data model for a werewolf dialog. It describes a top text with a duration, a middle
 * section of member heads or an image, a bottom section of buttons or member heads, and the alive
 * positions used for selection. TipI18N and TextI18N choose a display string for the current app
 * language and fall back to the default text.
 */
package werewolf.dialog.view;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;
import com.garteria.LanguageHelper;

public class WereWolfDialogViewConfig implements ActionModel {

    /**
     * Values compared against the type fields of the middle and bottom configs.
     */
    public static final String BUTTONS = "buttons";
    public static final String HEADERS = "headers";
    public static final String IMAGE = "image";

    public MiddleConfig middle;
    public TopConfig top;
    /**
     * Positions that receive select start and end actions from the middle view.
     */
    public List<Integer> alives = new ArrayList<>();
    public BottomConfig bottom;

    public static class MiddleConfig extends TipI18N implements ActionModel {
        public String type;
        public List<MiddleHeaderConfig> headers = new ArrayList<>(0);
        public MiddleImageConfig image;
    }

    public static class TopConfig extends TextI18N implements ActionModel {
        public int duration;
    }

    public static class BottomConfig implements ActionModel {
        public String type;
        public List<BottomButtonConfig> buttons;
        public List<BottomHeaderConfig> headers;
    }

    public static class TipI18N implements ActionModel{
        public String tip = "";
        public HashMap<String,String> tip_i18n ;

        /**
         * Resolution order: "zh-CN" returns tip; otherwise, a language containing "en" uses the
         * "en" entry when present, then an entry whose key equals the language exactly, then tip.
         * Example: "en-US" with keys {"en"} returns the "en" value, while "fr" with no "fr" key
         * returns tip.
         */
        public String getTip(){
            if(TextUtils.equals(LanguageHelper.getLanguage(), "zh-CN")){
                return tip;
            }else{
                if(tip_i18n != null && tip_i18n.size() > 0){
                    if(LanguageHelper.getLanguage().contains("en") && tip_i18n.containsKey("en")){
                        return tip_i18n.get("en");
                    }else{
                        for(Map.Entry<String,String> entry : tip_i18n.entrySet()){
                            String code = entry.getKey();
                            String value = entry.getValue();

                            if(TextUtils.equals(LanguageHelper.getLanguage(),code)){
                                return value;
                            }
                        }
                        return tip;
                    }
                }else{
                    return tip;
                }
            }
        }
    }

    public static class TextI18N implements ActionModel {
        public String text = "";
        public HashMap<String,String> text_i18n ;

        /**
         * Same resolution order as getTip, applied to text and text_i18n.
         */
        public String getText(){
            if(TextUtils.equals(LanguageHelper.getLanguage(),"zh-CN")){
                return text;
            }else{
                if(text_i18n != null && text_i18n.size() > 0){
                    if(LanguageHelper.getLanguage().contains("en") && text_i18n.containsKey("en")){
                        return text_i18n.get("en");
                    }else{
                        for(Map.Entry<String,String> entry : text_i18n.entrySet()){
                            String code = entry.getKey();
                            String value = entry.getValue();

                            if(TextUtils.equals(LanguageHelper.getLanguage(),code)){
                                return value;
                            }
                        }
                        return text;
                    }
                }else{
                    return text;
                }
            }

        }

    }

    // middle part

    public static class MiddleHeaderConfig extends TipI18N  implements ActionModel {
        public int position;
        /**
         * A selectable head counts toward the middle view's selection limit and can receive picked
         * members.
         */
        public boolean select = false;
        /**
         * Shown only for a non-selectable header with a negative position.
         */
        public MiddleImageConfig icon;
    }

    public static class MiddleImageConfig implements ActionModel {
        public String local;
        public String remote;
    }


    // bottom part
    public static class BottomHeaderConfig implements ActionModel {
        public int position;
    }

    public static class BottomButtonConfig extends TextI18N  implements ActionModel {
        /**
         * Compared with style to choose the yellow background.
         */
        public static String STYLE_YELLOW = "yellow";
        public String action;
        public String style;
        public String payload;
        /**
         * Only used when condition is empty; a conditional button's enabled state follows its
         * slots instead.
         */
        public boolean enable = true;// default true;
        /**
         * Slot indices into the middle view's heads; null or empty makes an unconditional button.
         */
        public List<Integer> condition;// default is null;
        /**
         * With exactly one condition slot, sends a single position message instead of a list.
         */
        public boolean single = false;
        public BottomButtonConfig(){
            payload = null;
        }
    }
}
