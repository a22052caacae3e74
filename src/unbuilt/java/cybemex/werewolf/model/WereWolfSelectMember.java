/*
 * Plain data record for one selectable player in a selection list, holding identity, display, role
 * and game-state flags.
 */
package cybemex.werewolf.model;

import com.nornedex.AvatarBox;
import com.nornedex.MicBox;
import com.nornedex.UserVipInfo;

import bean.BaseBean2;

import cybemex.project.common.model.UserInfoResult;

public class WereWolfSelectMember implements BaseBean2 {

    public String memberId;

    public String memberImage;

    public String memberName;

    /**
     * -1 means no position assigned; the same default appears on lastProtectPosition and
     * myselfPosition, matching the holder's own -1 defaults.
     */
    public int memberPosition = -1;

    public String memberRole;

    public int lastProtectPosition = -1;

    public int myselfPosition = -1;

    public boolean setSelect = false;

    public boolean isSheriff = false;

    public boolean isLover = false;

    public boolean isWolf = false;

    public boolean isWolfKing = false;

    public boolean isDemon = false;

    public boolean canSelectMvp = false;

    /**
     * The count starts at zero and the flags start false, so an unfilled record shows no likes and
     * no selection.
     */
    public int gameOverLikeCount = 0;

    public boolean hasLiked = false;

    public UserVipInfo vipInfo;

    public AvatarBox avatar_box;

    public UserInfoResult.MessageBox message_box;

    public MicBox mic;

    public String name_effect;

}
