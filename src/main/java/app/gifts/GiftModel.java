package app.gifts;

import android.text.TextUtils;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

import app.exhibition.ExhibitionItem;
import app.exhibition.GiftSendInfo;
import app.toolkit.RxToolKit;

import java.util.List;

/**
 * Gift shown as an exhibition item. Most interface methods store or return a single field, and a
 * few return fixed values.
 */
public class GiftModel implements ExhibitionItem {

    public final String id;
    public final String owner;
    /**
     * y() reads only this field for its VIP check.
     */
    public int giftId;
    public String extra;
    public int receivedCount;
    public int giftCount;
    public int price;

    public int type = 0;

    /**
     * These strings start empty rather than null, so their getters return "" before any setter
     * runs. extra and seats start null.
     */
    public String title = "";
    public String iconUrl = "";
    public String tip = "";
    public String subtitle = "";
    public String description = "";
    public int sequence = 0;
    public int totalCount = 0;
    /**
     * Null until s() is called, and g() returns it as is.
     */
    public List<Integer> seats;

    public GiftModel(String id, String owner, int type) {
        this.id = id;
        this.owner = owner;
        this.type = type;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }


    public int getPrice() {
        return price;
    }

    @Override
    public void h(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void o(String title) {
        this.title = title;
    }

    @Override
    public void m(String description) {
        this.description = description;
    }

    /**
     * Sets totalCount, which getCount returns. giftCount and receivedCount are separate fields
     * that getCount does not read.
     */
    @Override
    public void c(int count) {
        this.totalCount = count;
    }

    @Override
    public void d(String text) {
        this.tip = text;
    }

    @Override
    public void s(List<Integer> seats) {
        this.seats = seats;
    }

    @Override
    public void v(String icon) {
        this.iconUrl = icon;
    }

    @Override
    public void A(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String q() {
        return this.subtitle;
    }


    @Override
    public void z() {

    }


    // Posts an event matching the place the gift was sent from.
    @Override
    public void B(GiftSendInfo sendInfo) {
        // sendInfo must be non-null. Only the four exact tags post an event, and any other value,
        // null included, posts nothing.
        if (TextUtils.equals(sendInfo.getGiftId(), "FROM_GAME")) {
            RxToolKit.register(new GiftEvents.FromGameEvent(this,sendInfo));
        } else if (TextUtils.equals(sendInfo.getGiftId(), "FROM_CHAT")) {
            RxToolKit.register(new GiftEvents.FromChatEvent(this,sendInfo));
        } else if (TextUtils.equals(sendInfo.getGiftId(), "FROM_MAIN_PAGE")) {
            RxToolKit.register(new GiftEvents.FromMainPageEvent(this,sendInfo));
        } else if (TextUtils.equals(sendInfo.getGiftId(), "FROM_OUT_SIDER")) {
            RxToolKit.register(new GiftEvents.FromOutsiderEvent(this,sendInfo));
        }
    }

    @Override
    public int i() {
        return this.type;
    }

    @Override
    public String p() {
        return this.iconUrl;
    }

    @Override
    public String k() {
        return this.description;
    }

    /**
     * Fixed at -1 whatever the object's state.
     */
    @Override
    public int D() {
        return -1;
    }

    @Override
    public String x() {
        return this.tip;
    }

    @Override
    public int j() {
        return this.price;
    }

    /**
     * a, b and f return constants rather than fields.
     */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public String b() {
        return "";
    }

    @Override
    public void e(int level) {

    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public List<Integer> g() {
        return this.seats;
    }

    @Override
    public String l() {
        return this.owner;
    }

    @Override
    public String n() {
        return this.id;
    }

    @Override
    public int w() {
        return this.sequence;
    }

    @Override
    public String u() {
        return this.extra;
    }

    @Override
    public int getCount() {
        return this.totalCount;
    }

    /**
     * True only when seats is non-null and not empty.
     */
    @Override
    public boolean r() {
        return this.seats != null && this.seats.size() > 0;
    }

    @Override
    public void t(String price) {

    }

    /**
     * Constant kind tag shared by every instance.
     */
    @Override
    public String C() {
        return "GIFT";
    }

    @Override
    public boolean y() {
        return GiftManifestItem.isVipGift(this.giftId);
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPrice(int price) {
        this.price = price;
    }


}
