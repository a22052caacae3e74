/*
 * Nested data holders for one family group and its members, settings, broadcast post, rooms,
 * titles and badges. All nested types are static, so each can be created without an outer
 * instance.
 */
package com.cybemex.lib_common.old.family.model;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class FamilyInfoApiResult implements ActionModel {

    public FamilyInfoApiResultGroup group;

    public static class FamilyInfoApiResultGroup implements ActionModel {
        public String _id;
        public String level;
        /**
         * Defaults to 1 when no value is assigned.
         */
        public int level_val = 1;
        public String gid;
        public String image;
        public String name;
        public String short_name;
        public String desc;
        public String lc_id;
        public int max_members;
        public int member_count;
        public int active_point;
        public long created_at;
        public long updated_at;
        public String level_image;
        public String title = "";
        public String own_id;
        /**
         * Integer rather than int, so null can mean "absent" where an int would read as 0.
         */
        public Integer require_count;
        public String country_code;
        public ArrayList<FamilyInfoMember> members;
        public boolean sended_join_require = false;
        public int sex;
        /**
         * Created eagerly, and its join_policy is created eagerly too, so setting.join_policy is
         * not null unless a later assignment replaces it.
         */
        public FamilyAddSetting setting = new FamilyAddSetting();
        /**
         * Left null by default, so readers of broadcast.post must check for null first.
         */
        public FamilyInfoBroadCast broadcast = null;
        public ArrayList<FamilyRoom> attached_rooms_info;
        public FamilyInfoTitles has_title_types;
        public FamilyInfoBadges badges;//勋章各项积分
        public String current_title_type;//按积分计算的当前的头衔
        public String titleTypeName;

    }

    public static class FamilyInfoTitles implements ActionModel {
        /**
         * Starts as an empty list, not null, so iterating it needs no null check unless it is
         * reassigned.
         */
        public java.util.List<FamilyInfoTitleDataItem> datas = new ArrayList<>();
    }

    public static class FamilyInfoBadges implements ActionModel {
        /**
         * Starts as an empty list, not null, like FamilyInfoTitles.datas.
         */
        public java.util.List<FamilyInfoBadgeDataItem> datas = new ArrayList<>();
    }

    public static class FamilyInfoBadgeDataItem implements ActionModel {
        public String name;
        public String badge_type;
        public String img;
        public int count;
    }

    public static class FamilyInfoMember implements ActionModel {
        public String name;
        public String image;
        public String user_id;
        public String _id;
        public String title;
        public String title_name;
    }

    public static class FamilyAddSetting implements ActionModel {
        public JoinPolicy join_policy = new JoinPolicy();
    }

    public static class FamilyInfoBroadCast implements ActionModel {
        public FamilyInfoBroadCastPost post;
    }

    public static class FamilyInfoBroadCastPost implements ActionModel {
        public FamilyInfoBroadCastPoster poster_info;
        public String text = "";
        public String poster_title = "";
    }

    public static class FamilyInfoBroadCastPoster implements ActionModel {
        public String name = "";
    }

    public static class JoinPolicy implements ActionModel {
        /**
         * Defaults to 1; min_level also defaults to 1, while min_pop defaults to 0.
         */
        public int p_type = 1;
        public int min_pop;//最小的热度值
        public int min_level = 1;
    }

    public static class FamilyInfoTitleDataItem implements ActionModel {
        public String name;

        public String title_type;
    }
}
