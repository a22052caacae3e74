package app.gift2;

import android.text.TextUtils;

import app.exhibition.ExhibitionItem;
import app.exhibition.GiftSendInfo;
import app.toolkit.RxToolKit;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomGiftRebate;

import java.util.List;

/**
 * A souvenir gift built either from the gift manifest or, through the second constructor, from
 * shop data.
 */
public class SouvenirGift implements ExhibitionItem {

    public final String giftId;
    public int count;
    public String name;
    public String extraUrl;
    public int popularity = 0;
    public String description = "";
    public String category;
    public String effectUrl = "";
    public List<Integer> options;
    public String rebateImage = "";
    public String tag = "";
    public String rebateMsg = "";
    public int position;
    public String subtitle = "";
    public boolean fromShop = false;

    /**
     * Fills name, popularity, rebate and options from the manifest entry. An unknown giftId leaves
     * them at their defaults, so name and options stay null.
     */
    public SouvenirGift(String giftId, int count) {
        this.giftId = giftId;
        this.count = count;
        GiftManifestItem item = EffectsManager.getGiftManifestItem(giftId);
        if (item != null) {
            this.name = item.getName();
            this.popularity = item.popular;
            this.rebateMsg = item.rebateMsg;
            RoomGiftRebate rebate = item.rebateInfo;
            if (rebate != null) {
                rebateImage = rebate.img;
            }
            GiftManifestItem.GiftOption option = item.option;
            if (option != null) {
                setOptions(option.multi);
            }
        }
    }

    /**
     * Shop variant: it skips the manifest, marks the gift fromShop and uses desc as the subtitle.
     */
    public SouvenirGift(String giftId, int count, String name, String url, String desc) {
        this.giftId = giftId;
        this.count = count;
        this.name = name;
        this.extraUrl = url;
        this.subtitle = desc;
        this.fromShop = true;
    }

    @Override
    public String getType() {
        return "SOUVENIR";
    }

    @Override
    public void setEffectUrl(String effectUrl) {
        this.effectUrl = effectUrl;
    }

    /**
     * Posts a typed event chosen by the source marker carried in sendInfo's gift id. Any other
     * value posts nothing.
     */
    @Override
    public void dispatchEvent(GiftSendInfo sendInfo) {
        if (TextUtils.equals(sendInfo.getGiftId(), "FROM_GAME")) {
            RxToolKit.register(new SouvenirEvents.GameEvent2(this, sendInfo));
        } else if (TextUtils.equals(sendInfo.getGiftId(), "FROM_CHAT")) {
            RxToolKit.register(new SouvenirEvents.ChatEvent(this, sendInfo));
        } else if (TextUtils.equals(sendInfo.getGiftId(), "FROM_MAIN_PAGE")) {
            RxToolKit.register(new SouvenirEvents.MainPageEvent(this, sendInfo));
        } else if (TextUtils.equals(sendInfo.getGiftId(), "FROM_OUT_SIDER")) {
            RxToolKit.register(new SouvenirEvents.OutsiderEvent(this, sendInfo));
        }
    }

    /**
     * Level and source are not stored, and getLevel always returns 0.
     */
    @Override
    public void setLevel(int level) {
        //ignore
    }

    @Override
    public void setSource(String channel) {
        //ignore
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getAmount() {
        return count;
    }

    @Override
    public boolean isFromShop() {
        return this.fromShop;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setRebateMsg(String msg) {
        this.rebateMsg = msg;
    }

    @Override
    public String getExtraUrl() {
        return this.extraUrl;
    }

    @Override
    public List<Integer> getOptions() {
        return options;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public String getRebateImage() {
        return rebateImage;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public void setRebateImage(String rebateImage) {
        this.rebateImage = rebateImage;
    }

    @Override
    public String getGiftId() {
        return giftId;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getEffectUrl() {
        return effectUrl;
    }

    @Override
    public boolean hasOptions() {
        return options != null && options.size() > 0;
    }

    @Override
    public void setOptions(List<Integer> options) {
        this.options = options;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getPopularity() {
        return popularity;
    }

    @Override
    public String getRebateMsg() {
        return rebateMsg;
    }

    @Override
    public void decrementCount() {
        count --;
    }

    @Override
    public boolean isDiscounted() {
        return false;
    }


}
