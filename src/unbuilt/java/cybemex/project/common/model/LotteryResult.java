/*
 * Holds one lottery outcome: the user's icon, name and avatar box, plus the prize name and icon.
 */
package cybemex.project.common.model;

import com.nornedex.AvatarBox;

import bean.BaseBean2;

public class LotteryResult implements BaseBean2 {
    public String userIcon;
    public String userName;
    public AvatarBox avatar_box;
    public String lotteryName;
    public String lotteryIcon;

    /**
     * This is the only constructor, so every instance is built with all five values at once.
     */
    public LotteryResult(String userIcon, String userName, AvatarBox avatar_box, String lotteryName, String lotteryIcon) {
        this.userIcon = userIcon;
        this.userName = userName;
        this.avatar_box = avatar_box;
        this.lotteryName = lotteryName;
        this.lotteryIcon = lotteryIcon;
    }
}
