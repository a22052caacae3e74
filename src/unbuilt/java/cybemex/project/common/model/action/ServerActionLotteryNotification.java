/*
 * Holds a message, icon, award name, type strings and a barrage flag, plus from_user, which starts
 * as an empty LotteryUser so it is non-null unless replaced.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionLotteryNotification implements BaseBean2 {

    public static class LotteryUser implements BaseBean2 {
        public String id;
        public String group_image;

    }

    public LotteryUser from_user = new LotteryUser();
    public boolean barrage;
    public String nType;
    public String icon;
    public String message;
    public String awardName;
    public String type;
}
