/*
 * Holds one gift entry for display: id, type, name, image and price are fixed once built, while
 * note, extra, subtitle and count can be changed later through setters. The shorter constructor
 * leaves note, extra and subtitle null; both set count from their last argument.
 */
package app.exhibition;

import com.cybemex.lib_common.old.utils.CommonUtils;

public class GiftItem {
    public final String id;
    public final String name;
    public final String type;
    public final long price;
    public final String imageUrl;
    public String note;
    public String extra;
    public String subtitle;
    public int count;

    public GiftItem(String id, String imageUrl, String name, long price, int count) {
        this.type = id;
        this.imageUrl = imageUrl;
        this.name = name;
        this.price = price;
        this.id = id;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getFormattedPrice() {
        return CommonUtils.formatDateTimeChinese(this.price);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Fuller constructor that also fills extra and the subtitle text at creation, so callers need
     * no follow-up setter calls for them.
     */
    public GiftItem(String id, String imageUrl, String name, String note, String extra, long price, int count) {
        this.type = id;
        this.imageUrl = imageUrl;
        this.name = name;
        this.price = price;
        this.subtitle = note;
        this.extra = extra;
        this.id = id;
        this.count = count;
    }
}
