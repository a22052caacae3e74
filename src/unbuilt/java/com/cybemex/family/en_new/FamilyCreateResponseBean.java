/*
 * Holds the reply to a create-family request as public fields. Its nested group holds the family's
 * ids, owner, counts, members, broadcast post and join policy. FamilyCreateActivity reads the ids,
 * name and owner id from it to update FamilyMemo.
 */
package com.cybemex.family.en_new;

import java.util.ArrayList;

import bean.BaseBean2;

public class FamilyCreateResponseBean implements BaseBean2 {
    public FamilyInfoApiResultGroup group;

    public static class FamilyInfoApiResultGroup implements BaseBean2 {
        public String _id ;//家族ID
        public String gid ;//家族唯一标识
        public String image;
        public long created_at;
        public String desc;
        public String own_id;
        /**
         * Defaults here (empty title, level 1, non-null setting) apply whenever the reply omits
         * the field.
         */
        public String title = "";
        public String name;
        public String short_name;
        public String lc_id;
        public  String level;
        public int active_point;
        public int level_val = 1;
        public String level_image;
        public Integer require_count;
        public long updated_at;
        public int member_count;
        public int max_members;
        /**
         * Starts false for a freshly built object.
         */
        public boolean sended_join_require = false;
        public ArrayList<FamilyInfoMember> members;
        /**
         * Built up front so setting.join_policy can be read without a null check, unless the reply
         * sets it to null.
         */
        public FamilyAddSetting setting = new FamilyAddSetting();
        /**
         * Unlike setting, this stays null when absent, so callers must check it.
         */
        public FamilyInfoBroadCast broadcast = null;
    }

    public static class FamilyInfoBroadCast implements BaseBean2 {
        public FamilyInfoBroadCastPost post;
    }

    public static class FamilyInfoBroadCastPost implements BaseBean2 {
        public String text = "";
        public String poster_title = "";
        public FamilyInfoBroadCastPoster poster_info;
    }

    public static class FamilyInfoBroadCastPoster implements BaseBean2 {
        public String name = "";
    }

    public static class FamilyInfoMember implements BaseBean2 {
        public String _id;
        public String user_id;
        public String image;
        public String name;
        public String title;
    }

    public static class FamilyAddSetting implements BaseBean2 {
        public JoinPolicy join_policy = new JoinPolicy();
    }

    /**
     * Defaults are join type 1 and minimum level 1; min_pop starts at 0.
     */
    public static class JoinPolicy implements  BaseBean2 {
        public int p_type = 1;
        // 魅力值
        public int min_pop;
        // 等级
        public int min_level = 1;
    }
}
