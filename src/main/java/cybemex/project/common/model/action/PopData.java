/*
 * Popup descriptor: a callback URL with a callback flag, a popup level, a tag and an event id.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class PopData implements BaseBean2 {
    public String callback_url;
    public int needCallback; //是否需要callback
    public int popup_level; //优先级
    public String tag;
    public String event_id;
}
