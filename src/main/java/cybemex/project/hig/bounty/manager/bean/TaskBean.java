/*
 * Holds a task list with its start and end times and a time value. Each task has a key, a status,
 * condition and user counts, and gift rewards reused from
 * ServerActionBountyActionResult.GiftsItem.
 */
package cybemex.project.hig.bounty.manager.bean;

import com.mirezo.CollectionUtils;

import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.hig.bounty.action.ServerActionBountyActionResult;

public class TaskBean implements BaseBean2 {

    public TimeInfo info;
    public ArrayList<TaskBeanItem> list;
    public long time;

    public class TaskBeanItem implements BaseBean2 {
        public String name;
        public String name_tw;
        public String task_key;
        public String status;
        public int condition_count;
        public int user_count;
        public ArrayList<ServerActionBountyActionResult.GiftsItem> gifts;

        /**
         * Returns name under Simplified Chinese and name_tw otherwise, the same rule that
         * GiftsItem.getName uses.
         */
        public String getName() {
            if (CollectionUtils.isSimplifiedChinese()) {
                return name;
            } else {
                return name_tw;
            }
        }
    }

    public class TimeInfo implements BaseBean2 {
        public long start_time;
        public long end_time;
    }
}
