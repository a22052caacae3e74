/*
 * Medal manifest: a list of entries, each pairing a medal type with its static image and optional
 * animation settings, plus a revision number; getItem finds an entry by type.
 */
package cybemex.project.common.effect.medal;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class MedalManifestBean implements BaseBean2 {
    public List<MedalManiFestItem> list;
    public int rev = 0;

    public static class MedalManiFestItem implements BaseBean2 {
        public String type;
        public String img;
        public MedalAnimBean animate;
    }

    /**
     * Returns the first entry whose type equals the argument, or null for a null or empty list or
     * no match; a null type matches an entry whose type is null.
     */
    public MedalManiFestItem getItem(String type) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (MedalManiFestItem item : list) {
            if (TextUtils.equals(item.type, type)) {
                return item;
            }
        }
        return null;
    }
}
