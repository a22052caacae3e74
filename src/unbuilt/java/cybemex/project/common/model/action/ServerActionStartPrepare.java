/*
 * Tagged by TYPE, holds one duration; the no-arg constructor leaves it at 0 and the other sets it
 * directly.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionStartPrepare implements BaseBean2 {

    public final static String TYPE = "start_prepare";

    public ServerActionStartPrepare() {

    }

    public ServerActionStartPrepare(long duration) {
        this.duration = duration;
    }

    public long duration;

}
