/*
 * gme_state payload with a user's id, position and volume; CLOSE_GME holds the separate name
 * close_gme_v2.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionGMEState implements BaseBean2 {
    public static final String TYPE = "gme_state";

    public static final String CLOSE_GME = "close_gme_v2";

    public String user_id;
    public int position;
    public int volume;

}
