/*
 * Holds a decoded family-decor manifest: a revision number and a list of entries, each describing
 * one decor by child_type with status, name, image and animation data, and getItem finds an entry
 * by that child_type.
 */
package cybemex.project.common.effect.familydecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;

public class FamilyDecorManiFest implements BaseBean2 {

    public int rev = 0;
    public List<FamilyDecorManiFestItem> data;

    public static class FamilyDecorManiFestItem implements BaseBean2 {
        public String child_type;
        public int status;
        public String open_status;
        public String name;
        public String image;
        public HeadDecorAnimData animate;
    }


    /**
     * Scans data in order and returns the first entry whose child_type equals type; returns null
     * when data is null or empty or nothing matches, and a null type matches an entry whose
     * child_type is also null.
     */
    public FamilyDecorManiFestItem getItem(String type) {
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        for (FamilyDecorManiFestItem item : data) {
            if (TextUtils.equals(item.child_type, type)) {
                return item;
            }
        }
        return null;
    }
}
