/*
 * A souvenir item for the exhibition gift list, tagged "SOUVENIR". It is built either from the
 * effects manifest, looked up by gift id, or from shop data passed in directly. Send handling has
 * no state of its own: setSendInfo forwards to dispatchEvent, which posts one of the
 * SouvenirEvents payloads picked by the send info's gift id. Price is always zero and level is
 * always zero.
 */
package app.gift2;

import android.text.TextUtils;

import app.exhibition.ExhibitionItem;
import app.exhibition.GiftSendInfo;
import app.toolkit.RxToolKit;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomGiftRebate;

import java.util.List;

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
     * The manifest is looked up by gift id. If no item is found, name stays null, popularity stays
     * 0 and options stays null, so hasOptions() and isFasterSend() return false. A rebate image or
     * options list is copied only when the manifest item carries one.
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
     * The shop path never consults the manifest. Options stay null and fromShop is true, and desc
     * is stored as the subtitle rather than the description.
     */
    public SouvenirGift(String giftId, int count, String name, String url, String desc) {
        this.giftId = giftId;
        this.count = count;
        this.name = name;
        this.extraUrl = url;
        this.subtitle = desc;
        this.fromShop = true;
    }

    public String getType() {
        return "SOUVENIR";
    }

    public void setEffectUrl(String effectUrl) {
        this.effectUrl = effectUrl;
    }

    /**
     * The send info's gift id serves as a source tag. For example "FROM_CHAT" posts a ChatEvent,
     * and any other id posts nothing. sendInfo itself must not be null, because getGiftId() is
     * called on it.
     */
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
     * Level is not stored, so getLevel() stays 0 whatever is passed here.
     */
    public void setLevel(int level) {
        //ignore
    }

    public void setSource(String channel) {
        //ignore
    }

    public int getLevel() {
        return 0;
    }

    public int getAmount() {
        return count;
    }

    public boolean isFromShop() {
        return this.fromShop;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRebateMsg(String msg) {
        this.rebateMsg = msg;
    }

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

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getPosition() {
        return this.position;
    }

    public String getRebateImage() {
        return rebateImage;
    }

    public String getCategory() {
        return category;
    }

    public void setRebateImage(String rebateImage) {
        this.rebateImage = rebateImage;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    /**
     * Returns false for both a null list and an empty list.
     */
    public boolean hasOptions() {
        return options != null && options.size() > 0;
    }

    public void setOptions(List<Integer> options) {
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPopularity() {
        return popularity;
    }

    public String getRebateMsg() {
        return rebateMsg;
    }

    /**
     * There is no lower bound here, so a count of 0 becomes -1.
     */
    public void decrementCount() {
        count --;
    }

    public boolean isDiscounted() {
        return false;
    }


    /**
     * The kind tag, the same as getType().
     */
    @Override
    public String getItemType() {
        return getType();
    }

    /**
     * The send info is not kept. It is only used to post the matching event.
     */
    @Override
    public void setSendInfo(GiftSendInfo sendInfo) {
        dispatchEvent(sendInfo);
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    /**
     * A souvenir is sent from what the user holds, so it has no price.
     */
    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public String getPriceType() {
        return null;
    }

    /**
     * True only when a non-empty options list is present.
     */
    @Override
    public boolean isFasterSend() {
        return hasOptions();
    }

    @Override
    public String getGiftType() {
        return getGiftId();
    }

    /**
     * The popularity value doubles as the couple value.
     */
    @Override
    public int getCoupleValue() {
        return getPopularity();
    }

}
