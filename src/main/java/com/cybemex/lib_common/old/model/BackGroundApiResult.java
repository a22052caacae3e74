/*
 * Models room background data: the current background, default background URLs, uploaded images, a
 * cover and upload counters. The four string constants name background types, and CurImageItem
 * tests its type against three of them with TextUtils.equals, so a null type matches none of them.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback2.ActionModel;

/**
 * ClassName: BackGroundApiResult
 *
 * @desc 房间背景数据
 */
public class BackGroundApiResult implements ActionModel {

    public static final String BLUR_AVATAR = "blur_avatar";
    public static final String CUSTOM = "custom";
    public static final String DEFAULT = "default";
    public static final String COVER = "cover";

    public CurImageItem current;
    public ArrayList<String> default_bg ;
    public ArrayList<ImageItem> images;
    public Cover cover;
    /**
     * max_image starts at 5, while both upload counters start at 0.
     */
    public int max_image = 5;
    public int upload_limit = 0; //是否可以上传
    public int upload_times = 0; //已上传次数

    /**
     * CurImageItem, ImageItem and Cover are inner (non-static) classes, so each instance can only
     * be created through an enclosing BackGroundApiResult.
     */
    public class CurImageItem implements ActionModel {
        public String url;
        public String type;
        public String image_id;
        public boolean isBlur() {
            return TextUtils.equals(BLUR_AVATAR,type);
        }

        public boolean isCustom() {
            return TextUtils.equals(CUSTOM,type);
        }

        public boolean isSystem() {
            return TextUtils.equals(DEFAULT,type);
        }


    }

    public class ImageItem implements ActionModel {
        public String url;
        public String image_id;
    }

    /**
     * Cover is the only nested class here that also implements Serializable.
     */
    public class Cover implements ActionModel,Serializable {
        public String url;
        public String image_id;
    }
}
