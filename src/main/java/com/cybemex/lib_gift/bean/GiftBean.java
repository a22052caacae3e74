/*
 * Serializable event that carries a gift's count and type. It has no setters or constructor, so
 * nothing in this class ever assigns the fields, and toString prints both.
 */
package com.cybemex.lib_gift.bean;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class GiftBean implements Serializable, AppEvent {

    private int count;
    private String type;

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "GiftBean{" +
                "count=" + count +
                ", type='" + type + '\'' +
                '}';
    }

}
