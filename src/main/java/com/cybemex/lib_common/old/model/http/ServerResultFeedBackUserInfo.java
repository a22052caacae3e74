/*
 * Holds a user's sex, image, name and id; sex defaults to 1.
 */
package com.cybemex.lib_common.old.model.http;

import app.callback2.ActionModel;

public class ServerResultFeedBackUserInfo implements ActionModel {
     public int sex = 1;
     public String image;
     public String name;
     public String id;
}
