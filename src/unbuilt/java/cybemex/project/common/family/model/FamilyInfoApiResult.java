/*
 * Models a family detail response. group holds the family's ids, name, description, level, points,
 * limits, title and badge lists, attached rooms, members, join settings and an optional broadcast.
 * The other static classes describe those nested parts. Several fields carry initial values, so
 * readers can use them without null checks when a response leaves them out.
 */
package cybemex.project.common.family.model;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class FamilyInfoApiResult implements BaseBean2{
    public FamilyInfoApiResultGroup group;

    public static class FamilyInfoApiResultGroup implements BaseBean2{
        public String gid;
        public String _id;
        public String name;
        public String short_name;
        public String image;
        public String desc;
        public String level;
        public long active_point;
        public long created_at;
        public long updated_at;
        public int max_members;
        public String own_id;
        public String lc_id;
        /**
         * Starts at 1, so an absent value reads as level 1 rather than 0.
         */
        public int level_val = 1;
        public String title = "";//所有者头衔
        public FamilyInfoTitles has_title_types;
        public FamilyInfoBadges badges;//勋章各项积分
        //-----------背景墙配置------------
        public boolean display_group_photo;//是否公开家族相册
        public boolean display_group_feed;//是否公开家族动态
        //-----------背景墙配置------------
        public int member_count;
        public boolean sended_join_require = false;//是否已经申请过加入此家族了，本地记录

        /**
         * A boxed Integer, so an absent count stays null and must be checked before unboxing.
         */
        public Integer require_count;//自己来申请的列
        public String confirmText;
        public String cancelText;
        public String contentText;
        public String current_title_type;//按积分计算的当前的头衔
        public FamilyDecor group_decor;
        public List<FamilyTag> group_tag;
        /**
         * A concrete ArrayList, the same element type that FamilyLightInfo.attached_rooms holds.
         */
        public ArrayList<FamilyRoom> attached_rooms_info;
        public String level_image;
        public String titleTypeName;
        public String share_type;//邀请码类型，long短id指长期
        public long badge_active_point;//勋章计算界面排名积分
        public ArrayList<FamilyInfoMember> members;

        /**
         * Non-null by default, and its JoinPolicy is too, so setting.join_policy.p_type reads 1
         * and min_level reads 1 unless the response replaces them.
         */
        public FamilyAddSetting setting = new FamilyAddSetting();
        /**
         * Null when there is no broadcast; readers must check broadcast, then post, then
         * poster_info, since each level can be null.
         */
        public FamilyInfoBroadCast broadcast = null;

    }

    /**
     * 家族的广播
     */
    public static class FamilyInfoBroadCast implements BaseBean2 {

        public FamilyInfoBroadCastPost post;

    }

    public static class FamilyInfoBroadCastPost implements BaseBean2 {

        /**
         * Both text fields start non-null, so they can be displayed without a null check;
         * poster_info has no such default.
         */
        public String text = "";
        public String poster_title = "";
        public FamilyInfoBroadCastPoster poster_info;

    }

    public static class FamilyInfoBroadCastPoster implements BaseBean2 {
        public String name = "";
        public String title_name = "";
    }

    public static class FamilyInfoTitles implements BaseBean2{
        /**
         * Starts as an empty list, so loops over titles or badges run zero times instead of
         * failing when none are sent.
         */
        public List<FamilyInfoTitleDataItem> datas = new ArrayList<>();
    }

    public static class FamilyInfoBadges implements BaseBean2{
        public List<FamilyInfoBadgeDataItem> datas = new ArrayList<>();
    }


    public static class FamilyDecor implements BaseBean2 {
        public String group_avatar;
    }

    public static class FamilyTag implements BaseBean2 {
        public String img;
    }

    public static class FamilyInfoBadgeDataItem implements BaseBean2{
        public String name;
        public String badge_type;
        public String img;
        public int count;
    }

    public static class FamilyInfoTitleDataItem implements BaseBean2{
        public String name;

        public String title_type;
    }

    public static class FamilyInfoMember implements BaseBean2{
        public String _id;
        public String user_id;
        public String name;
        public String image;
        public String title_name;
        public String title;
    }
    public static class FamilyAddSetting implements BaseBean2{
        public JoinPolicy join_policy = new JoinPolicy();
    }

    public static class JoinPolicy implements BaseBean2{
        public int p_type = 1;//1 允许VIP/申请  2:不允许任何人加群
        public int min_level = 1;
        /**
         * Has no initializer, so it reads 0 unless set, unlike p_type and min_level, which start
         * at 1.
         */
        public int min_pop;
    }
}
