/*
 * Holds a version string and a list of announcement entries. Each entry has an image, a jump link,
 * a type code tested by its two predicates, and an optional styled title and message.
 */
package com.cybemex.gamewolfenglish.bean;

import android.text.TextUtils;

import java.util.List;

import app.lifecycle.AppEvent;

public class BannerBean implements AppEvent {

    /**
     * Starts as the empty string rather than null.
     */
    public String version = "";

    public List<AnnounceBean> docs;

    public static class AnnounceBean implements AppEvent {

        public String _id;

        public String img;

        public String jump_url;

        public String type;

        public String from_type;

        public String use_type;

        public String id;

        public StyleBean custom_style;

        /**
         * True only when type is exactly "2"; a null type gives false.
         */
        public boolean jump() {
            return TextUtils.equals(type, "2");
        }

        /**
         * True only when type is exactly "1", so an entry with any other type passes neither
         * check.
         */
        public boolean show() {
            return TextUtils.equals(type, "1");
        }

    }

    public static class StyleBean implements AppEvent {
        public String title;
        public String title_color;
        public String message;
        public String message_color;
    }

}
