/*
 * Holds a list of image records, each with a media URL plus id, type, user, name, link and
 * timestamp strings and an Integer __v. Only images and media_url have getter and setter pairs;
 * every other field is read and written directly.
 */
package com.cybemex.lib_common.old.ins;

import java.util.List;

import app.callback2.ActionModel;

public class InsBean implements ActionModel {

    public List<ImagePhotos> images;

    public List<ImagePhotos> getImages() {
        return images;
    }

    public void setImages(List<ImagePhotos> images) {
        this.images = images;
    }

    public static class ImagePhotos implements ActionModel {

        public String media_url;
        public String id;
        public String _id;
        public String media_type;
        public String user_id;
        public Integer __v;
        public String username;
        public String permalink;
        public String timestamp;

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

    }
}
