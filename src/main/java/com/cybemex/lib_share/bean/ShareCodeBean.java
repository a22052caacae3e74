/*
 * Serializable ActionModel holding a code and url as public fields; toString quotes both and
 * prints null fields as 'null'.
 */
package com.cybemex.lib_share.bean;

import java.io.Serializable;

import app.callback2.ActionModel;

public class ShareCodeBean implements Serializable, ActionModel {

    public String code;
    public String url;

    @Override
    public String toString() {
        return "ShareCodeBean{" +
                "code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
