/*
 * Holds a list of gift cards and looks one up by id.
 */
package cybemex.project.common.model;

import android.text.TextUtils;

import java.util.List;

import bean.BaseBean2;

public class GiftCardListResult implements BaseBean2 {
    public List<GiftCardItem> datas;

    /**
     * Scans the list in order and returns the first card whose _id equals id, or null when datas
     * is null or nothing matches.
     */
    public GiftCardItem find(String id) {
        if (datas != null) {
            for (GiftCardItem temp : datas) {
                if (TextUtils.equals(temp._id, id)) {
                    return temp;
                }
            }
        }
        return null;
    }
}
