/*
 * Title update: type, title, url, and a theme with an integer version and a background.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionUpdateTitle implements BaseBean2 {


    public static class Theme implements BaseBean2 {
        public int version;//版本
        public String background;//背景图片
    }


    public String type;
    public Theme theme;
    public String title;
    public String url;
}
