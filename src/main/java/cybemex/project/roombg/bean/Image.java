/*
 * One background image that the user uploaded, as the room background API sends it.
 */
package cybemex.project.roombg.bean;

import bean.BaseBean2;

public class Image implements BaseBean2 {
    public String image_id;
    public String url;
}
