/*
 * Lists card decoration effects under a revision number and finds one by its card_effect_type;
 * each entry carries a name, an image, CardDecorAnimData and two status fields.
 */
package cybemex.project.common.effect.carddecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class CardDecorManifest implements BaseBean2 {
    public int rev = 0;
    public List<CardDecorManiFestItem> card_effects;

    /**
     * If types repeat, the first match wins; returns null when card_effects is null, empty or
     * holds no entry whose card_effect_type equals type (null matches null).
     */
    public CardDecorManiFestItem getItem(String type) {
        if (CollectionUtils.isEmpty(card_effects)) return null;
        for (CardDecorManiFestItem itemInfo : card_effects) {
            if (TextUtils.equals(itemInfo.card_effect_type, type)) {
                return itemInfo;
            }
        }
        return null;
    }

    public static class CardDecorManiFestItem implements BaseBean2 {
        public String card_effect_type;
        public String name;
        public String image;
        public CardDecorAnimData animate;
        public String open_status;
        public int status;
    }
}
