/*
 * Models the response to creating a family group: a top-level event carrying one group object with
 * its ids, owner, timestamps, level, join settings, broadcast post and member list. The nested
 * classes are plain public-field holders, linked as group to setting to join policy, group to
 * broadcast to post to poster, and group to members. The outer class is an AppEvent and the nested
 * ones are ActionModels, so the whole response can be passed along as an app event.
 */
package com.cybemex.lib_family.bean;

import java.util.ArrayList;

import app.callback2.ActionModel;

import app.lifecycle.AppEvent;

public class FamilyCreateResponseBean implements AppEvent {
    public FamilyInfoApiResultGroup group;

    public static class FamilyInfoApiResultGroup implements ActionModel {

        //群ID
        public String _id;

        //AV群ID
        public String lc_id;
        //群名字
        public String name;
        //群介绍
        public String desc;
        //创建人ID
        public String own_id;
        //创建时间
        public long created_at;
        //更新时间
        public long updated_at;
        //图片
        public String image;

        //max_members
        public int max_members;

        //成员数量
        public int member_count;

        //level
        public String level;
        /**
         * Starts at 1, as p_type and min_level in JoinPolicy do, and keeps that value unless
         * something assigns it.
         */
        public int level_val = 1;
        //level_image
        public String level_image;
        public String title = "";
        //加群设置
        public FamilyAddSetting setting = new FamilyAddSetting();
        //广播
        public FamilyInfoBroadCast broadcast = null;
        //群号
        public String gid;
        //成员
        public ArrayList<FamilyInfoMember> members;

        //活跃值
        public int active_point;

        //短群号(允许不存在)
        public String short_name;

        /**
         * Plain boolean that starts false.
         */
        public boolean sended_join_require = false;

        /**
         * Boxed, so it can be null, which tells a missing count apart from a count of zero.
         */
        public Integer require_count;
    }

    public static class FamilyAddSetting implements ActionModel {
        // [join_policy]
        public JoinPolicy join_policy = new JoinPolicy();
    }

    public static class JoinPolicy implements ActionModel {
        public int p_type = 1;
        public int min_level = 1;
        /**
         * Has no initializer, so it starts at Java's default of 0.
         */
        public int min_pop;
    }

    public static class FamilyInfoMember implements ActionModel {

        //用户ID
        public String user_id;
        //用户昵称
        public String name;
        // 成员角色
        public String title;

        //image
        public String image;
        public String _id;
    }

    public static class FamilyInfoBroadCast implements ActionModel {
        public FamilyInfoBroadCastPost post;
    }

    public static class FamilyInfoBroadCastPost implements ActionModel {
        //广播内容
        public String text = "";
        //内容标题
        public String poster_title = "";
        /**
         * Has no default object, unlike the string fields around it, so it can be null.
         */
        public FamilyInfoBroadCastPoster poster_info;
    }

    public static class FamilyInfoBroadCastPoster implements ActionModel {
        public String name = "";
    }

}
