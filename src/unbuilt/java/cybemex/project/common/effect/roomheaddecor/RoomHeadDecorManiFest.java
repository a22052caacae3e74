/*
 * Holds a parsed list of avatar-frame effects and picks one entry by its type string. Each entry
 * carries an image, a status, a name, an open status and animation data.
 */
package cybemex.project.common.effect.roomheaddecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import proguard.IProguardKeeper;

import cybemex.project.common.effect.headdecor.HeadDecorAnimData;

public class RoomHeadDecorManiFest implements IProguardKeeper {

    public int rev = 0;

    public List<RoomHeadDecorManiFestItem> owner_effects;

    public static class RoomHeadDecorManiFestItem implements IProguardKeeper {
        public String image;
        public int status;
        public String name;
        public String owner_effect_type;//头像框类型
        public String open_status;
        public HeadDecorAnimData animate;
    }

    /**
     * Returns the first entry whose owner_effect_type equals typeEffect. The match uses
     * TextUtils.equals, so a null type matches a null field. Returns null for a null or empty list
     * or when nothing matches.
     */
    public RoomHeadDecorManiFestItem getItem(String typeEffect) {
        if (CollectionUtils.isEmpty(owner_effects)) {
            return null;
        }
        for (RoomHeadDecorManiFestItem item : owner_effects) {
            if (TextUtils.equals(item.owner_effect_type, typeEffect)) {
                return item;
            }
        }
        return null;
    }

}
