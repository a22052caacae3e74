/*
 * Room decoration manifest bean keyed by type. Each item has localized names, an image, and run
 * and idle frame lists sharing repeatIFS, which defaults to 300. The item name getters pick a
 * string by the current language.
 */
package cybemex.project.common.effect.room;

import android.text.TextUtils;

import com.garteria.LanguageHelper;
import com.mirezo.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;

public class RoomDecorateManiFest implements BaseBean2 {

    public int rev = 0;

    public Map<String,RoomDecorateFestItem> res;


    /**
     * Looks the key up twice. Throws NullPointerException when res is null and returns null for a
     * missing key.
     */
    public RoomDecorateFestItem getItem(String type) {
        if(res.get(type)!=null){
            return res.get(type);
        }
        return null;
    }

    public class RoomDecorateFestItem implements BaseBean2 {
        public  String  name;
        public  String  name_tw;
        public  String  img;
        public HashMap<String,String> name_i18n;
        public RoomDecorateAnimData animate;

        /**
         * English always gets name. Other languages use the name_i18n entry for
         * LanguageHelper.getLanguage() when it is present and non-empty, and fall back to name
         * otherwise.
         */
        public String getName() {
            if (TextUtils.equals(LanguageHelper.getLanguage(), "en")) return name;
            if (name_i18n != null && !name_i18n.isEmpty()) {
                String temp = name_i18n.get(LanguageHelper.getLanguage());
                if (!TextUtils.isEmpty(temp)) {
                    return temp;
                }
            }
            return name;
        }

        /**
         * Simplified Chinese gets name; otherwise name_tw is returned, and when name_tw is empty
         * the lookup goes through getName instead.
         */
        public String getNameNew(){
            if(CollectionUtils.isSimplifiedChinese()){
                return name;
            }else{
                if(TextUtils.isEmpty(name_tw)){
                    return getName();
                }
                return name_tw;
            }
        }

    }

    public class RoomDecorateAnimData implements BaseBean2{
        public List<HeadDecorAnimData.HeadDecorFrame> run;
        public List<HeadDecorAnimData.HeadDecorFrame> idle;
        public long repeatIFS = 300;
    }
}
