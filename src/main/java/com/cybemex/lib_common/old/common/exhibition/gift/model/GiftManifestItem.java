/*
 * Describes one catalog gift: its type, names, category, ordering, prices, VIP level, image and
 * animation, rebate data and map placement. getName resolves the display name from the device
 * language by the same rules as the category name. Three static helpers classify a kind code.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.model;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.model.RoomGiftRebate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

public class GiftManifestItem implements ActionModel {
    public static class GiftOption implements ActionModel {
        public List<Integer> multi;

        public GiftOption() {
            // Defaults to an empty immutable list, so multi is non-null until replaced, and adding
            // to this default throws UnsupportedOperationException.
            this.multi = Collections.emptyList();
        }
    }

    public static class GiftManifestItemPrice implements ActionModel {
        public String type;
        public int count;
    }

    /**
     * 礼物类型
     */
    public String gift_type;

    /**
     * 礼物名字
     */
    public String name;
    /**
     * Maps a language code to a name; when it is null or empty, getName falls back to name.
     */
    public HashMap<String, String> name_i18n;

    public int status;
    /**
     * 礼物栏分类
     */
    public int cat_type;

    /**
     * 礼物排序
     */
    public int priority;

    public HashMap<String, Float> sort_sub;

    /**
     * 人气值
     */
    public int popular = 1000;

    /**
     * Each price entry pairs a type string with a count.
     */
    public List<GiftManifestItemPrice> price;

    public int min_vip_level;

    public int from_rev;

    public String image;

    public GiftOption option;

    public CustomGiftAnim animate;

    //本地图片
    public String localImage;

    public RoomGiftRebate rebateInfo;

    public String rebateMsg;

    public String getName() {
        // "zh-CN" returns name directly. Otherwise an "en" entry serves any code containing "en",
        // then an exact key match is tried, then name.
        if (TextUtils.equals(AppToolKit.getLanguageCode(), "zh-CN")) {
            return name;
        } else {
            if (name_i18n != null && name_i18n.size() > 0) {
                if (AppToolKit.getLanguageCode().contains("en")
                        && name_i18n.containsKey("en")) {
                    return name_i18n.get("en");
                }
                //start for another language
                for (Map.Entry<String, String> entry : name_i18n.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.equals(AppToolKit.getLanguageCode(), key)) {
                        return value;
                    }
                }
                return name;
            } else {
                return name;
            }
        }
    }

    /**
     * Kind 1 counts as normal, 2 as prop and 3 as VIP; any other value passes none of the three
     * checks.
     */
    public static boolean isNormalGift(int kind) {
        return kind == 1;
    }

    public static boolean isVipGift(int kind){
        return kind == 3;
    }

    public static boolean isPropGift(int kind){
        return kind == 2;
    }

    /** The gift's place in the gift map: its main and child type. */
    public GiftMap gift_map;

    public static class GiftMap implements ActionModel {
        public String main_type;
        public String child_type;
    }

    /** A ring gift's decoration frames (RingDecorView plays them). */
    public GiftRingInfoItem ring_info;

    public static class GiftRingInfoItem implements ActionModel {
        public com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData animate;
    }
}
