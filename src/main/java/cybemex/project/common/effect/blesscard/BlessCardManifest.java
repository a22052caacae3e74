/*
 * Holds a revision number and the list of bless card themes, and looks a theme up by its type
 * string.
 */
package cybemex.project.common.effect.blesscard;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class BlessCardManifest implements BaseBean2 {
    public int rev = -1;
    public List<BlessCardItem> themes = new ArrayList<>();

    /**
     * Linear scan that returns the first theme whose type equals the argument, with null matching
     * null through TextUtils.equals; returns null when themes is null, empty or has no match.
     */
    public BlessCardItem getItem(String type) {
        if (CollectionUtils.isEmpty(themes)) return null;
        for (BlessCardItem itemInfo : themes) {
            if (TextUtils.equals(itemInfo.type, type)) {
                return itemInfo;
            }
        }
        return null;
    }
}
