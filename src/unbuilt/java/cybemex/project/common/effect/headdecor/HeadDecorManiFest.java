/*
 * Holds the head decoration entries, each with its type, status, name, image and animation data,
 * plus a revision number; getItem looks an entry up by type.
 */
package cybemex.project.common.effect.headdecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class HeadDecorManiFest implements BaseBean2 {

    public static class HeadDecorManiFestItem implements BaseBean2 {
        public String avatar_box_type;
        public int status;
        public HeadDecorAnimData animate;
        public String name;
        public String image;
        public String open_status;
    }

    public List<HeadDecorManiFestItem> avatar_boxs;
    public int rev = 0;

    /**
     * Returns the first entry whose avatar_box_type equals type, or null when the list is null,
     * empty or has no match; TextUtils.equals also lets a null type match an entry whose type is
     * null.
     */
    public HeadDecorManiFestItem getItem(String type) {
        if (CollectionUtils.isEmpty(avatar_boxs)) {
            return null;
        }
        for (HeadDecorManiFestItem item : avatar_boxs) {
            if (TextUtils.equals(item.avatar_box_type, type)) {
                return item;
            }
        }
        return null;
    }
}
