/*
 * Data holders for a paged family list: skip, limit and total describe the page, and groups holds
 * the families. String and number fields start as empty or zero, so fields absent from the data
 * read as defaults. Object and list fields such as groups, setting and user_images stay null
 * unless they are filled.
 */
package com.cybemex.family.en_new;

import java.util.List;

import bean.BaseBean2;

public class FamilyBeans implements BaseBean2 {

    public int skip;

    public int limit;

    public int total;

    public List<FamilyBean> groups;

    public static class FamilyBean implements BaseBean2 {

        public String _id = "";

        /**
         * The id that the banner and the celebrity list pass to
         * FamilyInfoActivity.launchByShortId.
         */
        public String gid = "";

        public String name = "";

        public String short_name = "";

        public String desc = "";

        public String image = "";

        public String own_id = "";

        public int member_count = 0;

        public long created_at = 0L;

        public Setting setting;

        public int next_ap = 0;

        public String level = "";

        public int active_point = 0;

        public int max_members = 0;

        /**
         * Active-member avatars; FamilyCelebrityAdapter shows at most the first five and skips the
         * row when this is null or empty.
         */
        public List<ActiveUser> user_images;

        public String current_title_type = "";

        public int level_val = 0;

        public String level_image = "";

        public String own_title_name = "";

        public String own_name = "";

        public String country_code = "";

    }

    public static class Setting implements BaseBean2 {
        public JoinPolicy join_policy;
    }

    public static class JoinPolicy implements BaseBean2 {
        public int p_type = 0;
    }

    public static class ActiveUser implements BaseBean2 {
        public String id = "";

        public String image = "";
    }
}
