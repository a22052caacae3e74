/*
 * Game action result with pairs, paired lists and card data, plus a five-minute lifetime measured
 * from when the object is created.
 */
package cybemex.project.common.model.action;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class ServerActionGameActionResult implements BaseBean2 {

    public int position;
    public String action;
    public String id;
    public String type;
    public String user_id;
    public List<List<String>> pairs;
    public int duration;
    public ServerActionGameActionResultData data;
    public List<List<String>> paired;
    private long endTime;

    {
        endTime = System.currentTimeMillis() + 1000 * 60 * 5l;
    }

    public boolean isAlive() {
        return endTime > System.currentTimeMillis();
    }

    public long getShowTime() {
        return endTime - System.currentTimeMillis();
    }

    public static class ServerActionGameActionResultData implements BaseBean2 {

        /**
         * cards starts as the immutable empty list and repeat defaults to 1.
         */
        public List<String> cards = Collections.emptyList();
        public boolean before_pop;
        public boolean reset;
        public int stay;
        public int repeat = 1;
    }
}
