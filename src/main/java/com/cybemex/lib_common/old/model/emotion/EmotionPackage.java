/*
 * Describes one emotion package: its name, type, revision, zip location, thumbnail and a list of
 * items. Each item names a parent type, a child type, and thumbnail and resource names and URLs.
 */
package com.cybemex.lib_common.old.model.emotion;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class EmotionPackage implements ActionModel {


    public static class EmotionPackageItem implements ActionModel {

        public String parent_type;

        public String child_type;

        public String child_name;

        public String child_thumbnail_url;

        public String child_thumbnail_name;

        public String child_resource_name;

        public String child_resource_url;

    }

    public String name;
    public String type;
    public long rev;
    public String remote_zip;
    public int special_type = 0;

    public String thumbnail_url;

    public String thumbnail_name;

    public ArrayList<EmotionPackageItem> list;

    /**
     * Plain flag with no logic here; false by default, just as vip_level starts at 0.
     */
    public boolean isSelected;

    public int vip_level;

}
