/*
 * Represents a card as an ExhibitionItem, holding its type, a name looked up once from
 * EffectsManager by type, a price, a price type and a count. Many interface getters return fixed
 * values (no tag, link, preview or image, level 0, not locked), and the setters for icon, image,
 * subtitle, sort index and tag ignore their input. setSendInfo does not store the send info; it
 * posts one CardEvents event picked by the gift id. The ids list turns on fast send and also
 * serves as the options list.
 */
package app.card;

import android.text.TextUtils;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;

import app.exhibition.ExhibitionItem;
import app.exhibition.GiftSendInfo;

import app.toolkit.RxToolKit;

import java.util.List;

public class CardItem implements ExhibitionItem {

    public final String mCardType;
    public final String mCardName;

    public String mCardPriceType;
    public int mCardPrice;
    public int mCardCount;

    /**
     * Pixel sizes converted from 40 dp and 56 dp when the class loads, so their values depend on
     * the screen density.
     */
    public static final int SMALL_SIZE = DensityUtils.dpToPx(40.0F);
    public static final int LARGE_SIZE = DensityUtils.dpToPx(56.0F);

    /**
     * A card built this way starts with a count of 0.
     */
    public CardItem(String type, String priceType, int price) {
        this(type, priceType, price, 0);
    }

    public CardItem(String type, String priceType, int price, int count) {
        mCardType = type;
        mCardPriceType = priceType;
        mCardPrice = price;
        // The name is resolved once here and never refreshed, since the type it depends on is
        // final.
        mCardName = EffectsManager.GetCardNameByType(type);
        mCardCount = count;
    }

    public boolean isOwned() {
        return false;
    }

    public String getType() {
        return mCardType;
    }

    @Override
    public String getItemType() {
        return "CARD";
    }

    public String getTag() {
        return "";
    }

    public String getLink() {
        return null;
    }

    public String getName() {
        return mCardName;
    }

    public String getPreviewUrl() {
        return null;
    }

    public String getSubtitle() {
        return "";
    }

    public int getLevel() {
        return 0;
    }

    public int getSortIndex() {
        return 0;
    }

    public boolean isLocked() {
        return false;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Null until setIds is called; hasIds treats a null list and an empty list the same way.
     */
    public List<Integer> ids;

    public String mDescription = "";



    /**
     * Returns the same counter as getCount.
     */
    public int getAvailableCount() {
        return mCardCount;
    }

    /**
     * The count never goes below zero: a count of 1 becomes 0, and later calls leave it at 0.
     */
    public void consume() {
        if (mCardCount > 0) {
            mCardCount--;
        }
    }

    /**
     * Matches the gift id against four source tags and posts the matching event. TextUtils.equals
     * handles null, so a null or unknown id posts nothing, but a null event throws when getGiftId
     * is called.
     */
    public void handleGiftSend(GiftSendInfo event) {
        if (TextUtils.equals(event.getGiftId(), "FROM_GAME")) {
            RxToolKit.register(new CardEvents.CardResultEvent(this, event));
        } else if (TextUtils.equals(event.getGiftId(), "FROM_CHAT")) {
            RxToolKit.register(new CardEvents.CardPlayEvent(this, event));
        } else if (TextUtils.equals(event.getGiftId(), "FROM_MAIN_PAGE")) {
            RxToolKit.register(new CardEvents.CardSelectEvent(this, event));
        } else if (TextUtils.equals(event.getGiftId(), "FROM_OUT_SIDER")) {
            RxToolKit.register(new CardEvents.CardMoveEvent(this, event));
        }
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getIconUrl() {
        return "";
    }

    /**
     * Like the other setters below, this ignores its argument, so the matching getters keep their
     * fixed values.
     */
    public void setIconUrl(String iconUrl) {

    }

    public void setImageUrl(String url) {

    }

    public String getImageUrl() {
        return null;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setSortIndex(int index) {
    }

    public void setTag(String tag) {
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    /**
     * True only for a non-null list with at least one element; this is the test isFasterSend uses.
     */
    public boolean hasIds() {
        return this.ids != null && this.ids.size() > 0;
    }

    @Override
    public int getCount() {
        return mCardCount;
    }

    public void setCount(int count) {
        mCardCount = count;
    }

    public int getPrice() {
        return mCardPrice;
    }

    public String getPriceType() {
        return mCardPriceType;
    }

    public void setPrice(int mCardPrice) {
        this.mCardPrice = mCardPrice;
    }

    public void setPriceType(String mCardPriceType) {
        this.mCardPriceType = mCardPriceType;
    }

    /**
     * Setting the send info posts an event immediately, through handleGiftSend, and keeps nothing.
     */
    @Override
    public void setSendInfo(GiftSendInfo sendInfo) {
        handleGiftSend(sendInfo);
    }

    @Override
    public String toString() {
        return "Card{" +
                "mCardType='" + mCardType + '\'' +
                ", mCardName='" + mCardName + '\'' +
                ", mCardPriceType='" + mCardPriceType + '\'' +
                ", mCardPrice=" + mCardPrice +
                ", mCardCount=" + mCardCount +
                '}';
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public boolean isFasterSend() {
        // Fast send is enabled exactly when ids are present.
        return hasIds();
    }

    @Override
    public List<Integer> getOptions() {
        return getIds();
    }

    @Override
    public String getGiftType() {
        return getType();
    }

    /**
     * Cards carry no popularity.
     */
    @Override
    public int getCoupleValue() {
        return 0;
    }

}
