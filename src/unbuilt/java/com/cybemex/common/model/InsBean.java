/*
 * Holds a list of image records, each with public string fields for its media URL, identifiers,
 * owner, timestamp, permalink and media type. Both classes implement BaseBean2, and only the image
 * list and media_url have accessor pairs, so the other fields are read directly.
 */
package com.cybemex.common.model;

import java.util.List;

import bean.BaseBean2;

public class InsBean implements BaseBean2 {

    public List<ImagePhotos> images;

    public List<ImagePhotos> getImages() {
        return images;
    }

    public void setImages(List<ImagePhotos> images) {
        this.images = images;
    }

    public static class ImagePhotos implements BaseBean2 {
        public String media_url;
        public String id;
        public Integer __v;
        public String username;
        public String timestamp;
        public String user_id;
        public String permalink;
        public String media_type;
        public String _id;

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }
    }
}
