/*
 * Holds a title, a message and a duration to display.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 更新显示配置
 */
public class ServerActionUpdateDisplay implements BaseBean2 {
    public String title;
    public String message;
    public long duration;
}
