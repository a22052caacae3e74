/*
 * Serializable AppEvent carrying share parameters as public fields, three of them with snake_case
 * names: share_from, share_resource and group_id. The constructor sets every field to "", so a new
 * instance has no null fields until a caller assigns one. toString lists every field except
 * group_id.
 */
package com.cybemex.lib_share.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class ShareDataWeb implements AppEvent, Serializable {

    public String type;
    public String title;
    public String url;
    public String message;
    public String shareType;
    public String share_from;
    public String shareIcon;
    public String share_resource;
    public String image;
    public String group_id;

    public ShareDataWeb() {
        this.type = "";
        this.title = "";
        this.url = "";
        this.message = "";
        this.shareType = "";
        this.share_from = "";
        this.shareIcon = "";
        this.share_resource = "";
        this.image = "";
        this.group_id = "";
    }

    @Override
    public String toString() {
        return "ShareDataWeb{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                ", shareType='" + shareType + '\'' +
                ", share_from='" + share_from + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", share_resource='" + share_resource + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
