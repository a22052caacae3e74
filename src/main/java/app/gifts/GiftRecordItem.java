/*
 * Holds a gift record's name, send count and two cover references. It formats the count for
 * display through OnlineStatusFormatter string resources. getCountText shows counts up to 999 as
 * numbers and uses a fixed max string above that. getCappedCountText shows counts up to 9999 as
 * numbers and returns the literal 9999+ above that.
 */
package app.gifts;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class GiftRecordItem {

    /**
     * Largest count that getCountText shows as a number. From 1000 up it returns the max-count
     * string.
     */
    public static final int MAX_PLAIN_COUNT = 999;

    public String name;
    public String cover;
    public String coverUrl;
    public int count;

    public GiftRecordItem(String name, int count, String cover, String coverUrl) {
        this.name = name;
        this.count = count;
        this.cover = cover;
        this.coverUrl = coverUrl;
        init();
    }

    /**
     * Leaves cover and coverUrl null, so getCover and getCoverUrl return null until their setters
     * run.
     */
    public GiftRecordItem(String name, int count) {
        this.name = name;
        this.count = count;
        init();
    }

    public final void init() {
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }


    public String getCover() {
        return cover;
    }

    public String getCountText() {
        if (this.count <= MAX_PLAIN_COUNT) {
            return OnlineStatusFormatter.getFormattedString(R.string.gifts_record_item_number_string, Integer.toString(this.count));
        } else {
            return OnlineStatusFormatter.getLocalizedString(R.string.gifts_record_item_number_max_string);
        }
    }

    /**
     * Example: 9999 goes through the number format, while 10000 returns the literal 9999+ without
     * touching a resource.
     */
    public String getCappedCountText() {
        if (this.count <= 9999) {
            return OnlineStatusFormatter.getFormattedString(R.string.gifts_record_item_number_string, Integer.toString(this.count));
        } else {
            return "9999+";
        }
    }

    public String getName() {
        return name;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Zero and negative counts both report false.
     */
    public boolean hasCount() {
        return this.count > 0;
    }
}
