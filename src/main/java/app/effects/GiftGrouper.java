/*
 * Sorts a list of gift models into GiftGroup buckets, each holding a type, the member gifts and a
 * completeness flag. groupByType builds one group per gift id in a SparseArray. The deprecated
 * helpers instead gather every gift of one category, as decided by GiftManifestItem, into a single
 * group. Null or empty input yields an empty group or array rather than null.
 */
package app.effects;

import android.util.SparseArray;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

import app.exhibition.ExhibitionItem;
import app.gifts.GiftModel;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftGrouper {

    @Deprecated
    public static GiftGroup groupPropGifts(List<GiftModel> gifts) {
        GiftGroup propGift = new GiftGroup();
        propGift.gifts = new ArrayList<>();
        if (!CommonUtils.isCollectionEmpty(gifts)) {
            for (GiftModel gift : gifts) {
                if (GiftManifestItem.isPropGift(gift.getGiftId())) {
                    propGift.type = gift.getGiftId();
                    if (gift.getGiftCount() == gift.getReceivedCount()) {
                        propGift.complete = true;
                    }
                    propGift.gifts.add(gift);
                }
            }
        }
        return propGift;
    }

    @Deprecated
    public static GiftGroup groupNormalGifts(List<GiftModel> gifts) {
        GiftGroup normal = new GiftGroup();
        normal.gifts = new ArrayList<>();
        if (!CommonUtils.isCollectionEmpty(gifts)) {
            for (GiftModel gift : gifts) {
                if (GiftManifestItem.isNormalGift(gift.getGiftId())) {
                    normal.type = gift.getGiftId();
                    if (gift.getGiftCount() == gift.getReceivedCount()) {
                        normal.complete = true;
                    }
                    normal.gifts.add(gift);
                }
            }
        }
        return normal;
    }

    @Deprecated
    public static GiftGroup groupVipGifts(final int type, List<GiftModel> gifts) {
        GiftGroup normal = new GiftGroup();
        normal.gifts = new ArrayList<>();
        if (!CommonUtils.isCollectionEmpty(gifts)) {
            for (GiftModel gift : gifts) {
                if (GiftManifestItem.isVipGift(gift.getGiftId())) {
                    normal.type = gift.getGiftId();
                    if (gift.getGiftCount() == gift.getReceivedCount()) {
                        normal.complete = true;
                    }
                    normal.gifts.add(gift);
                }
            }
        }
        return normal;
    }


    /**
     * 将一组礼物按照礼物类型分组，
     * 相同类型的礼物会合并在一起,
     * 以礼物类型为下标
     */
    public static SparseArray<GiftGroup> groupByType(List<GiftModel> normalGifts) {
        SparseArray<GiftGroup> groupByType = new SparseArray<>();
        if (!CommonUtils.isCollectionEmpty(normalGifts)) {
            for (GiftModel gift : normalGifts) {
                final int type = gift.getGiftId();
                // Example: ids 5, 5, 7 give two entries, key 5 with two gifts and key 7 with one.
                // The first gift of each id creates its group.
                GiftGroup normal = groupByType.get(type);
                if (normal == null) {
                    normal = new GiftGroup();
                    normal.type = type;
                    groupByType.put(type, normal);
                }
                // One fully received gift is enough to mark its whole group complete, and the flag
                // is never set back to false.
                if (gift.getGiftCount() == gift.getReceivedCount()) {
                    normal.complete = true;
                }
                normal.gifts.add(gift);
            }
        }
        return groupByType;
    }

    /**
     * A plain mutable holder. gifts starts as an empty list, so groupByType can append to a new
     * group without extra setup. GiftModel values are stored in it as ExhibitionItem.
     */
    public static class GiftGroup {
        public int type;
        public List<ExhibitionItem> gifts = new ArrayList<>();
        public boolean complete = false;
    }
}
