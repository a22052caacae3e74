/*
 * Holds background image options: upload counters, custom images, a cover, default background urls
 * and the current choice. The string constants are type values; CurImageItem compares its type
 * with CUSTOM, DEFAULT and BLUR_AVATAR, and no check in this class uses COVER.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback2.ActionModel;

public class LantaRenBackGroundApiResult implements ActionModel {
    public static final String DEFAULT = "default";
    public static final String BLUR_AVATAR = "blur_avatar";
    public static final String COVER = "cover";
    public static final String CUSTOM = "custom";

    // 可上传的最大图片数
    public int max_image = 5;
    // 上传图片数限制
    public int upload_limit = 0;
    // 已上传图片数
    public int upload_times = 0;

    // 自定义图片列表
    public ArrayList<ImageItem> images;
    // Cover
    public Cover cover;
    // 默认图片列表
    public ArrayList<String> default_bg;
    // 当前
    public CurImageItem current;

    /**
     * The nested classes are inner, not static, so creating one in code needs an enclosing result
     * object.
     */
    public class ImageItem implements ActionModel {
        public String image_id;
        public String url;
    }

    public class Cover implements ActionModel, Serializable {
        public String image_id;
        public String url;
    }

    public class CurImageItem implements ActionModel {
        public String type;
        public String image_id;
        public String url;

        /**
         * Each check is an exact match, so a null or unknown type makes all three return false.
         */
        public boolean isCustom() {
            return TextUtils.equals(CUSTOM, type);
        }

        public boolean isSystem() {
            return TextUtils.equals(DEFAULT, type);
        }

        public boolean isBlur() {
            return TextUtils.equals(BLUR_AVATAR, type);
        }
    }
}
