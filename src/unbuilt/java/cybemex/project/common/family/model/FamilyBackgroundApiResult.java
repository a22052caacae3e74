/*
 * Describes background images: the current and default image, and a list of custom images, each
 * with a selected flag. It also carries the image cap and the upload limit and count.
 */
package cybemex.project.common.family.model;

import java.util.List;

import bean.BaseBean2;

public class FamilyBackgroundApiResult implements BaseBean2 {

    public int max_image = 1;
    public int upload_limit = 0;
    public int upload_times = 0;
    public ImageItem current;
    public ImageItem default_image;
    public List<ImageItem> customs;

    /**
     * ImageItem is a non-static inner class, so creating one needs an enclosing
     * FamilyBackgroundApiResult instance.
     */
    public class ImageItem implements BaseBean2 {

        public String image_id;
        public String url;
        public boolean selected;
    }
}
