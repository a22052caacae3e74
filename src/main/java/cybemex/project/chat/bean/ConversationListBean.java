/*
 * Plain data holder of an image key, image URL and an int status.
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

public class ConversationListBean implements BaseBean2 {
    public String image_key;
    public String image_url;
    public int status;
}
