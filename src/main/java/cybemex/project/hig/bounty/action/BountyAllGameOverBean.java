/*
 * Holds the end-of-tournament summary: an image and name, the winner and a second player entry,
 * and the gift lists for first and second place.
 */
package cybemex.project.hig.bounty.action;

import java.util.ArrayList;

import bean.BaseBean2;

public class BountyAllGameOverBean implements BaseBean2 {
    public String image;
    public String name;
    public SignUpUserInfos.SingUpData twoRoomUserItem;
    public SignUpUserInfos.SingUpData winnerItem;
    public ArrayList<ServerActionBountyActionResult.GiftsItem> championGifts;
    public ArrayList<ServerActionBountyActionResult.GiftsItem> runnerGifts;
}
