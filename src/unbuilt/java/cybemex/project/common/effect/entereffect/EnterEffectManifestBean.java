/*
 * Lists room entry effects under a revision number and finds one by enter_effect_type; each entry
 * holds two name variants, its EnterEffectAnimBean and two status fields.
 */
package cybemex.project.common.effect.entereffect;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class EnterEffectManifestBean implements BaseBean2 {

    public int rev = 0;
    public List<EnterEffectManiFestItem> enter_effects;

    /**
     * Returns the first entry whose enter_effect_type equals type, with null matching null;
     * returns null when enter_effects is null or empty, or when nothing matches.
     */
    public EnterEffectManiFestItem getItem(String type) {
        if (CollectionUtils.isEmpty(enter_effects)) return null;

        for (EnterEffectManiFestItem itemInfo : enter_effects) {
            if (TextUtils.equals(itemInfo.enter_effect_type, type)) {
                return itemInfo;
            }
        }
        return null;
    }

    public static class EnterEffectManiFestItem implements BaseBean2 {

        public String enter_effect_type; //动画类型
        public String name;
        public String name_tw;
        public EnterEffectAnimBean animate;
        public String open_status;
        public int status;
    }
}
