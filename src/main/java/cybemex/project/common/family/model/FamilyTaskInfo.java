/*
 * Holds weekly task state: the current week's points, a refresh tip, reward tiers and tasks. Each
 * reward has a status, a type, a total and gift items, and each task tracks current against total
 * progress.
 */
package cybemex.project.common.family.model;

import java.util.List;

import bean.BaseBean2;

public class FamilyTaskInfo implements BaseBean2 {

    /**
     * The three status strings a FamilyReward.status can carry: on going, completed, and claimed.
     */
    public static String ON_GOING = "on_going";//进行中
    public static String COMPLETE = "complete";//已完成
    public static String FINISH = "finished";//已领取

    public int current_week_point;
    public String refresh_tip;
    public List<FamilyReward> rewards;
    public List<FamilyTask> tasks;

    public static class FamilyReward implements BaseBean2 {
        /**
         * Starts with the same text as ON_GOING, so a reward with no status in the data reads as
         * still in progress.
         */
        public String status = "on_going";
        public String type;
        public int total;
        public List<FamilyRewardItem> gift;
    }

    public static class FamilyRewardItem implements BaseBean2 {
        public String img;
        public String name;
        public int count;
        public String type;
    }

    public static class FamilyTask implements BaseBean2 {
        public String title;
        public String introduce;
        public String image;
        /**
         * Progress is current out of total, e.g. 3 of 5, and nothing here keeps current from
         * passing total.
         */
        public int current;
        public int total;
    }
}
