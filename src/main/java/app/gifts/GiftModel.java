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

    public void h(int sequence) {
        this.sequence = sequence;
    }

    public void o(String title) {
        this.title = title;
    }

    public void m(String description) {
        this.description = description;
    }

    /**
     * Sets totalCount, which getCount returns. giftCount and receivedCount are separate fields
     * that getCount does not read.
     */
    public void c(int count) {
        this.totalCount = count;
    }

    public void d(String text) {
        this.tip = text;
    }

    public void s(List<Integer> seats) {
        this.seats = seats;
    }

    public void v(String icon) {
        this.iconUrl = icon;
    }

    public void A(String subtitle) {
        this.subtitle = subtitle;
    }

    public String q() {
        return this.subtitle;
    }


    public void z() {

    }


    // Posts an event matching the place the gift was sent from.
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

    public int i() {
        return this.type;
    }

    public String p() {
        return this.iconUrl;
    }

    public String k() {
        return this.description;
    }

    /**
     * Fixed at -1 whatever the object's state.
     */
    public int D() {
        return -1;
    }

    public String x() {
        return this.tip;
    }

    public int j() {
        return this.price;
    }

    /**
     * a, b and f return constants rather than fields.
     */
    public boolean a() {
        return false;
    }

    public String b() {
        return "";
    }

    public void e(int level) {

    }

    public String f() {
        return null;
    }

    public List<Integer> g() {
        return this.seats;
    }

    public String l() {
        return this.owner;
    }

    public String n() {
        return this.id;
    }

    public int w() {
        return this.sequence;
    }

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
    public boolean r() {
        return this.seats != null && this.seats.size() > 0;
    }

    public void t(String price) {

    }

    /**
     * Constant kind tag shared by every instance.
     */
    public String C() {
        return "GIFT";
    }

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


    /**
     * The kind tag, the same as C().
     */
    @Override
    public String getItemType() {
        return C();
    }

    @Override
    public void setSendInfo(GiftSendInfo sendInfo) {
        B(sendInfo);
    }

    /**
     * Manifest details copied in by GiftsEffectsManager.buildGiftData: the category tab, the
     * manifest revision the gift was read from and the one it first appeared in, the lowest VIP
     * level allowed to send it, its popularity and its rebate text and picture.
     */
    public int catType;
    public int rev;
    public int fromRev;
    public int minVipLevel;
    public int popular;
    public String rebateMsg;
    public String rebateImg;

    /**
     * The category is also the gift's kind (giftId), which the panel groups its pages by and the
     * VIP check reads.
     */
    public void setCatType(int catType) {
        this.catType = catType;
        this.giftId = catType;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public void setFromRev(int fromRev) {
        this.fromRev = fromRev;
    }

    public void setMinVipLevel(int minVipLevel) {
        this.minVipLevel = minVipLevel;
    }

    /**
     * The gift's display name, kept as its title.
     */
    public void setName(String name) {
        this.title = name;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }

    public void setRebateMsg(String rebateMsg) {
        this.rebateMsg = rebateMsg;
    }

    /**
     * The send counts offered for this gift, kept as its list (see s() and g()).
     */
    public void setMulti(List<Integer> multi) {
        this.seats = multi;
    }

    public void setRebateImg(String rebateImg) {
        this.rebateImg = rebateImg;
    }

    @Override
    public String getDisplayName() {
        return getTitle();
    }

    /**
     * The price type is held in owner: buildGiftData passes the manifest price's type there.
     */
    @Override
    public String getPriceType() {
        return l();
    }

    /**
     * Quick sending is offered when the manifest lists send counts for the gift (setMulti).
     */
    @Override
    public boolean isFasterSend() {
        return r();
    }

    @Override
    public List<Integer> getOptions() {
        return g();
    }

    /**
     * The manifest gift type, held in id.
     */
    @Override
    public String getGiftType() {
        return getId();
    }

    @Override
    public int getCoupleValue() {
        return popular;
    }

}
