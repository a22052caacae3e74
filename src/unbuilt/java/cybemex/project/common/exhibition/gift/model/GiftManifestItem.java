/*
 * Models one gift in the catalogue together with its nested option, price, tag, ring and mapping
 * types. Display code reads the localized name through getName, the first price entry through
 * getPriceCount and setPriceTypeImage, and classifies categories with the static cat_type checks.
 * Unset fields keep Java defaults, except popular (1000), need_confirm (false) and is_lazy
 * (false).
 */
package cybemex.project.common.exhibition.gift.model;

import android.text.TextUtils;
import android.widget.ImageView;

import com.R;
import com.garteria.LanguageHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.effect.gifts.CustomGiftAnim;
import cybemex.project.common.effect.headdecor.HeadDecorAnimData;
import cybemex.project.common.model.RoomGiftRebate;

public class GiftManifestItem implements BaseBean2 {
    public String gift_type;
    public String name;
    public String name_tw;
    public String image;
    public String localImage;
    public int status;
    public int popular = 1000;
    public CustomGiftAnim animate;
    public List<GiftManifestItemPrice> price;
    public String rebateMsg;
    public RoomGiftRebate rebateInfo;
    public HashMap<String, Float> sort_sub;
    public GiftOption option;
    public int from_rev;
    public int cat_type;
    public int min_vip_level;
    public int priority;
    /**
     * Boxed Boolean started at false, so it is non-null unless something assigns null to it.
     */
    public Boolean need_confirm = false;
    public GiftRingInfoItem ring_info;
    public List<GiftManifestItemTag> tag;
    public boolean is_lazy = false;
    public int count;
    public boolean levelUp;
    public HashMap<String,String> name_i18n;
    public GiftMap gift_map;

    public static class GiftMap implements  BaseBean2{
        public String main_type;
        public String child_type;
    }

    /**
     * Example: with language "zh" and name_i18n {"zh": ""}, the empty entry is skipped and name is
     * returned; with {"zh": "x"} it returns "x"; with "en" the map is never read.
     */
    public String getName(){
        if (TextUtils.equals("en", LanguageHelper.getLanguage())) {
            return name;
        }
        if (name_i18n!=null&&!name_i18n.isEmpty()){
            String data = name_i18n.get(LanguageHelper.getLanguage());
            if (!TextUtils.isEmpty(data)){
                return data;
            }
        }
        return name;
    }

    /**
     * Delegates to getName with no extra logic, so both always return the same string.
     */
    public String getNameNew(){
        return getName();
    }

    /**
     * Category codes are 1 for normal, 2 for prop and 3 for vip; any other value passes none of
     * these three checks.
     */
    public static boolean isNormalGift(int cat_type) {
        return cat_type == 1;
    }

    public static boolean isPropGift(int cat_type) {
        return cat_type == 2;
    }

    public static boolean isVipGift(int cat_type) {
        return cat_type == 3;
    }


    public static class GiftOption implements BaseBean2 {
        /**
         * Defaults to an immutable empty list, so it is non-null unless replaced, but adding to
         * this default throws UnsupportedOperationException.
         */
        public List<Integer> multi = Collections.emptyList();
        public Graffiti graffiti;
        public Upgrade upgrade;

        /**
         * Prints only multi and graffiti; upgrade and show_level are left out.
         */
        @Override
        public String toString() {
            return "GiftOption{" +
                    "multi=" + multi +
                    ", graffiti=" + graffiti +
                    '}';
        }

        /**
         * Boxed Integer, so it stays null when never set, unlike the int fields around it.
         */
        public Integer show_level;
    }

    public static class Upgrade implements BaseBean2{
        public boolean enabled;
    }

    public static class Graffiti implements BaseBean2 {
        public boolean enabled;
        public String icon;
        public String localIcon;
        public int width = 0;
        public int height = 0;

        @Override
        public String toString() {
            return "Graffiti{" +
                    "enabled=" + enabled +
                    ", icon='" + icon + '\'' +
                    ", localIcon='" + localIcon + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }


    public static class GiftRingInfoItem implements BaseBean2 {
        public String manRingImage;
        public String girlRingImage;
        public HeadDecorAnimData animate;
    }


    /**
     * type is compared against "dim" in setPriceTypeImage; count is what getPriceCount turns into
     * text.
     */
    public static class GiftManifestItemPrice implements BaseBean2 {
        public String type;
        public int count;
    }


    public static class GiftManifestItemTag implements BaseBean2 {
        public String startColor;
        public String endColor;
        public GiftManifestItemTagName name;
    }

    public static class GiftManifestItemTagName implements BaseBean2 {
        public String f;
        public String j;
    }


    public static class GiftItemRating implements BaseBean2 {
        public int priority;
        public Integer show_level;
        public List<GiftManifestItemPrice> price;

        /**
         * Stores the price list reference as passed, so later changes to that list show through
         * this object.
         */
        public GiftItemRating(Integer show_level, int priority, List<GiftManifestItemPrice> price) {
            this.priority = priority;
            this.show_level = show_level;
            this.price = price;
        }
    }


    /**
     * Reads only the first price entry. A first entry with count 520 gives "520"; a null price, an
     * empty list or a null first entry gives an empty string.
     */
    public String getPriceCount() {
        if (price != null && !price.isEmpty() && price.get(0) != null) {
            return String.valueOf(price.get(0).count);
        }
        return "";
    }


    /**
     * Chooses the icon from the first price entry: type "dim" shows icon_common_dim, and any other
     * type, including null, shows icon_coin. Nothing is set when there is no usable first entry,
     * and the return value is always 0.
     */
    public int setPriceTypeImage(ImageView resIV) {
        if (price != null && !price.isEmpty() && price.get(0) != null) {
            if (TextUtils.equals(price.get(0).type, "dim")) {
                resIV.setImageResource(R.mipmap.icon_common_dim);
            } else {
                resIV.setImageResource(R.mipmap.icon_coin);
            }
        }
        return 0;
    }


    public GiftManifestItem() {
    }

    /**
     * Leaves out name_tw, need_confirm, ring_info, is_lazy, count, levelUp, name_i18n and
     * gift_map, so those fields never appear in this text.
     */
    @Override
    public String toString() {
        return "GiftManifestItem{" +
                "gift_type='" + gift_type + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", localImage='" + localImage + '\'' +
                ", status=" + status +
                ", popular=" + popular +
                ", animate=" + animate +
                ", price=" + price +
                ", rebateMsg='" + rebateMsg + '\'' +
                ", rebateInfo=" + rebateInfo +
                ", sort_sub=" + sort_sub +
                ", option=" + option +
                ", from_rev=" + from_rev +
                ", cat_type=" + cat_type +
                ", min_vip_level=" + min_vip_level +
                ", priority=" + priority +
                ", tag=" + tag +
                '}';
    }
}
