/*
 * all_prepare payload with a flag and two millisecond timestamps that give a wait in seconds.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionAllPrepare implements BaseBean2 {

    public static final String TYPE = "all_prepare";

    public boolean all_prepare = false;

    public long prepared_expire = 0l;

    public long curr_time = 0l;

    /**
     * The difference is cast to int and then divided, truncating toward zero: 15000 minus 5000
     * gives 10. An expiry earlier than curr_time gives a negative value.
     */
    public int getDelayTime() {
        return (int) (prepared_expire - curr_time) / 1000;
    }

}
