/*
 * Plain data holder pairing an image key and URL with a list of ConversationListBean entries, each
 * of which has its own image and status.
 */
package cybemex.project.chat.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class ConversationChooseManifest implements BaseBean2 {
    public String image_key;
    public String image_url;
    public ArrayList<ConversationListBean> list;
}
