/*
 * Holds a gift name and image, each an empty string by default rather than null.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.model;

import app.callback2.ActionModel;

public class GiftInfoForReact implements ActionModel {
    public String gift_name = "";
    public String gift_image = "";
}
