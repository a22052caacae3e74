/*
 * Data holder for a background image setting: a default image, the current one and a list of
 * custom images, plus numeric limits.
 */
package com.cybemex.lib_common.old.family.model;

import java.util.List;

import app.callback2.ActionModel;

public class FamilyBackgroundApiResult implements ActionModel {
       public int max_image = 1;
       public int upload_limit = 0;
       public int upload_times = 0;
       public ImageItem default_image;
       public ImageItem current;
       public List<ImageItem> customs;

       /**
        * ImageItem is an inner (non-static) class, so Java needs an enclosing
        * FamilyBackgroundApiResult instance to create one.
        */
       public class ImageItem implements ActionModel{
              public String url = "";
              public String image_id = "";
              public boolean selected = false;
       }
}
