/*
 * Holds type, image, name and giftType strings and an int count, typed as an AppEvent, not an
 * ActionModel.
 */
package com.cybemex.lib_common.old.model;

import app.lifecycle.AppEvent;

/**
 * ClassName: DecorItem
 *
 * @desc 礼物实体
 */
public class DecorItem implements AppEvent {

    public String type;
    public String image;
    public String name;
    public int count;
    public String giftType;
}
