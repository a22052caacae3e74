/*
 * Background options for a room: uploaded images, the current selection, default backgrounds, a
 * separate current selection and defaults for KTV, a cover, and upload counters.
 */
package cybemex.project.voice.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import bean.BaseBean2;

public class LantaRenBackGroundApiResult implements BaseBean2 {

    /**
     * These constants are the type values that CurImageItem checks against to classify the current
     * background.
     */
    public static final String DEFAULT = "default";
    public static final String COVER = "cover";
    public static final String CUSTOM = "custom";
    public static final String BLUR_AVATAR = "blur_avatar";

    /**
     * max_image defaults to 5 when the response leaves it out.
     */
    public int max_image = 5;
    public ArrayList<ImageItem> images;
    public CurImageItem current;
    public ArrayList<String> default_bg;

    // 房间KTV配置中心
    public CurImageItem current_ktv;
    public ArrayList<String> ktv_default_bg;

    public Cover cover;
    public int upload_limit;
    public int upload_times;

    public class Cover implements BaseBean2, Serializable {
        public String image_id;
        public String url;
    }

    public class CurImageItem implements BaseBean2 {
        public String image_id;
        public String url;
        public String type;

        /**
         * Each check compares type with TextUtils.equals, so a null type, or the COVER value,
         * makes all three return false.
         */
        public boolean isSystem() {
            return TextUtils.equals(DEFAULT, type);
        }

        public boolean isCustom() {
            return TextUtils.equals(CUSTOM, type);
        }

        public boolean isBlur() {
            return TextUtils.equals(BLUR_AVATAR, type);
        }

    }

    public class ImageItem implements BaseBean2 {
        public String image_id;
        public String url;
    }
}
