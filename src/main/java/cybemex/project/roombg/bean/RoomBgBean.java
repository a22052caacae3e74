/*
 * One row of the background pickers: the image url or a bundled drawable, whether it is the
 * chosen one, and the upload progress of a new image.
 */
package cybemex.project.roombg.bean;

import bean.BaseBean2;

public class RoomBgBean implements BaseBean2 {
    public String url;
    public int imgResId;
    public boolean checked;
    public int progress;
}
