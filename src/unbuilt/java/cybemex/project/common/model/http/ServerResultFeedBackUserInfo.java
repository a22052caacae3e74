/*
 * Bean for a user's id, name, image and sex, with sex defaulting to 1.
 */
package cybemex.project.common.model.http;

import bean.BaseBean2;

public class ServerResultFeedBackUserInfo implements BaseBean2 {

    public String id;
    public String name;
    public String image;
    public int sex = 1;

}
