/*
 * Photo record with an id, a name, a full-size url and a thumbnail url; getters cover all of them
 * except name.
 */
package com.nornedex;

import java.io.Serializable;

import bean.BaseBean2;

public class PhotoBean implements Serializable, BaseBean2 {
    public String id;
    public String name;
    public String url;
    public String thumbnail_url;


    public String getId() {
        return id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Leaves name out of the text form.
     */
    @Override
    public String toString() {
        return "PhotoBean{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                '}';
    }
}
