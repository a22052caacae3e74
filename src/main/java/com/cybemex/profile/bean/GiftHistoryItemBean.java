/*
 * Extends DecorItem with the sender's id, name and image and a time, filling both the inherited
 * and the new fields in one constructor.
 */
package com.cybemex.profile.bean;

import com.cybemex.lib_common.old.model.DecorItem;

public class GiftHistoryItemBean extends DecorItem {

    /**
     * These empty defaults are always overwritten by the constructor, so a null argument leaves
     * the field null.
     */
    public String userId = "";
    public String userName = "";
    public String userImage = "";
    public long time;

    public GiftHistoryItemBean(String type, int count, String name, String image, long time, String userId, String userName, String userImage) {
        this.type = type;
        this.count = count;
        this.name = name;
        this.image = image;
        this.time = time;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
    }
}
