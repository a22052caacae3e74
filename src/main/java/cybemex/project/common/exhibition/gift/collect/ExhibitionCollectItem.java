/*
 * Holds one entry of a gift collection: its type key, count, display name, image, price and the
 * level it belongs to.
 */
package cybemex.project.common.exhibition.gift.collect;

import bean.BaseBean2;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

public class ExhibitionCollectItem implements BaseBean2 {
    public String type;
    public int count;
    public String name;
    public String img;
    public GiftManifestItem.GiftManifestItemPrice price;
    public int level;
    public int level_count;
}
