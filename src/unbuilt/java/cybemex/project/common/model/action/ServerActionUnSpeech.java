/*
 * Holds one seat position, which starts at -1 until set.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 禁言
 */
public class ServerActionUnSpeech implements BaseBean2 {
    public int position = -1;
}
