/*
 * Describes one photo by id, full-size url and thumbnail url, with getters only. It is
 * serializable and usable as an app event, and toString quotes every field.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class PhotoBean implements Serializable, AppEvent {

    private String id;
    private String url;
    private String thumbnail_url;

    public String getId() {
        return id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PhotoBean{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                '}';
    }
}
