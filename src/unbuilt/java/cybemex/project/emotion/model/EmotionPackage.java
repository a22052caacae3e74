/*
 * Describes one emotion package with its thumbnail, item list, VIP level, zip location and
 * revision, plus an isSelected flag that the tab adapter reads for highlighting.
 */
package cybemex.project.emotion.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class EmotionPackage implements BaseBean2 {

    public String thumbnail_name;
    public String type;
    public String thumbnail_url;
    public String name;

    public ArrayList<EmotionPackageItem> list;

    public int vip_level;

    public int special_type = 0;

    public String remote_zip;

    public boolean isSelected;

    public long rev;

    /**
     * One entry of a package, naming its resource, thumbnail and the type of its parent package.
     */
    public static class EmotionPackageItem implements BaseBean2 {
        public String child_resource_name;
        public String parent_type;
        public String child_name;
        public String child_thumbnail_name;
        public String child_resource_url;
        public String child_type;
        public String child_thumbnail_url;
    }
}
