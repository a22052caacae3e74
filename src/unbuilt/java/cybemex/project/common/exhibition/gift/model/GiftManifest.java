/*
 * Describes the gift catalogue: a list of gift items, category entries, a cdn string that starts
 * empty, and a revision number. find scans gifts for a matching gift_type, and setData swaps an
 * entry found that way for a replacement. Both do nothing useful while gifts is null. Category
 * names are localized by getName.
 */
package cybemex.project.common.exhibition.gift.model;

import android.text.TextUtils;

import com.garteria.LanguageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.BaseBean2;

public class GiftManifest implements BaseBean2 {

    public List<GiftManifestItem> gifts;
    public List<GiftManifestCatTypeItem> cat_types;
    public String cdn;
    public int rev;

    public GiftManifest() {
        cdn = "";
    }

    @Deprecated
    public GiftManifestItem find(String gift_type) {
        if (gifts != null) {
            for (GiftManifestItem item : gifts) {
                if (TextUtils.equals(gift_type, item.gift_type)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Removes find by equality and appends item at the end, so the replaced entry's position in
     * gifts is not kept; nothing happens when gifts or find is null.
     */
    public void setData(GiftManifestItem find,GiftManifestItem item) {
        if (gifts != null && find != null) {
            gifts.remove(find);
            gifts.add(item);
        }
    }


    public static class GiftManifestCatTypeItem implements BaseBean2 {
        public int cat_type;
        public String name;
        public String name_tw;
        public boolean enabled = false;
        public Map<String, String> name_i18n;

        public GiftManifestCatTypeItem() {
            name_i18n = new HashMap<>();
        }

        /**
         * English always returns name; other languages look up the current language code in
         * name_i18n and use that entry only if it is non-empty, otherwise falling back to name.
         */
        public String getName() {
            if (TextUtils.equals("en", LanguageHelper.getLanguage())) {
                return name;
            }
            if (name_i18n != null && !name_i18n.isEmpty()) {
                String data = name_i18n.get(LanguageHelper.getLanguage());
                if (!TextUtils.isEmpty(data)) {
                    return data;
                }
            }
            return name;
        }
    }

}
