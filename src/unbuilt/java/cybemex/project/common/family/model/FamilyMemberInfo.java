/*
 * One family member's record: ids, name, status, avatar, sex, title and activity points.
 * Decoration, VIP and game details reuse types from other model packages.
 */
package cybemex.project.common.family.model;

import com.nornedex.AvatarBox;
import com.nornedex.NameEffect;
import com.nornedex.UserVipInfo;

import bean.BaseBean2;

import cybemex.project.common.model.UserInfoResult;

public class FamilyMemberInfo implements BaseBean2 {
    public String id;
    public String uid;
    public String name;
    public String status;
    public String image;
    public int sex;
    public String title_name;
    /**
     * Points are strings here, unlike the numeric active_point in FamilyInfo, so they need parsing
     * before any arithmetic.
     */
    public String week_active_point;
    public String active_point;
    public String title;
    public AvatarBox avatar_box;
    public UserInfoResult.MessageBox message_box;
    public NameEffect name_effect;
    public UserVipInfo vipInfo;
    public UserInfoResult.UserInfoGameResult game;

}
