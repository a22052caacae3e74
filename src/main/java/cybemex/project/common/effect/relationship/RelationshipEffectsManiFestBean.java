/*
 * Relationship effects manifest bean. Its config groups three string-keyed maps: background images
 * and animation, per-relation list colors and background, and keepsake gifts with an image, repeat
 * frames and repeatIFS.
 */
package cybemex.project.common.effect.relationship;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;

public class RelationshipEffectsManiFestBean implements BaseBean2 {

    public int rev = 0;

    public RelationshipEffectsConfig config;

    /**
     * All nested classes here are inner, non-static, so each instance needs an enclosing
     * RelationshipEffectsManiFestBean.
     */
    public class RelationshipEffectsConfig implements BaseBean2{
        public Map<String,RelationshipEffectsBackgroundItem> background;
        public Map<String,RelationshipGroup> relation_list_config;
        public Map<String,RelationshipGift> keepsake;
    }

    public class RelationshipEffectsBackgroundItem implements BaseBean2{
        public String bg;
        public String anim_bg;
        public String anim;
    }

    public class RelationshipGroup implements BaseBean2{
        public List<String> lv_color;
        public String day_color;
        public List<String> colors;
        public String title_color;
        public String background_image;
    }

    public class RelationshipGift implements BaseBean2{
        public long repeatIFS = 120;
        public String image = "";
        public List<HeadDecorAnimData.HeadDecorFrame> repeatFrames;
        /**
         * Returns a shallow new list, so the caller can reorder it without touching origin; a null
         * origin throws NullPointerException.
         */
        public List<HeadDecorAnimData.HeadDecorFrame> createCopy(List<HeadDecorAnimData.HeadDecorFrame> origin) {
            return new ArrayList<>(origin);
        }
    }

}
