/*
 * Carries one selectable member's position, identity, image, role text and flags such as sheriff,
 * lover and wolf, plus like, MVP and decor data; it has no behaviour.
 */
package werewolf.model;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_datasource.UserVipInfo;

import app.callback2.ActionModel;

public class WereWolfSelectMember implements ActionModel {

    public int memberPosition;

    public int lastProtectPosition;

    public int myselfPosition;

    public String memberId;

    public String memberName;

    public String memberImage;

    public String memberRole;

    public boolean setSelect;

    public boolean isSheriff;

    public boolean isLover;

    public boolean isWolf;

    public boolean isWolfKing;

    public boolean isDemon;

    /*MVP*/
    public boolean canSelectMvp;

    public int gameOverLikeCount;

    public boolean hasLiked;

    public UserInfoResult.MessageBox message_box;

    public UserInfoResult.AvatarBox avatar_box;
    public UserVipInfo vipInfo;
    public UserInfoResult.MicEffect mic;

    /**
     * The three positions start at -1, the value WereWolfSelectMemberHolder treats as no position.
     * The boolean and count assignments repeat Java's defaults.
     */
    public WereWolfSelectMember() {
        memberPosition = -1;
        lastProtectPosition = -1;
        myselfPosition = -1;
        setSelect = false;
        isSheriff = false;
        isLover = false;
        isWolf = false;
        isWolfKing = false;
        isDemon = false;
        canSelectMvp = false;
        gameOverLikeCount = 0;
        hasLiked = false;
    }
}
