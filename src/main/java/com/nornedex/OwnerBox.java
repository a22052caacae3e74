/*
 * Pairs a decor_type with an optional AvatarColor and builds the same colour key string that
 * AvatarBox.gpu produces.
 */
package com.nornedex;

import java.io.Serializable;

import bean.BaseBean2;

public class OwnerBox implements BaseBean2, Serializable {
    public AvatarBox.AvatarColor color;

    public String decor_type = "";

    /**
     * Returns "" when color is null.
     */
    public String gpu() {
        if (color != null) {
            String result = "h" + color.hue + "r" + color.r + "g" + color.g + "b" + color.b;
            return result;
        } else {
            return "";
        }
    }
}
