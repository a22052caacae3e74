/*
 * Holds one paged list of users with level, days, exp, keepsakes and a relation, plus the total,
 * limit, skip and count_limit counters. Each relation carries a name in two Chinese scripts, and
 * RelationName.getName picks one of them for display.
 */
package cybemex.project.guard.event;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class UserIdsListBean implements BaseBean2 {

    public int total;
    public List<UserIdsListBeanListItem> datas;
    public int limit;
    public int skip;
    public int count_limit;

    /**
     * The item and relation types are non-static inner classes, so creating one by hand needs an
     * enclosing UserIdsListBean instance.
     */
    public class UserIdsListBeanListItem implements BaseBean2 {
        public String id;
        public String image;
        public String name;
        public Long level;
        public String user_id;
        public Long days;
        public Long exp;
        public List<String> keepsakes;
        public String keepsake_type;
        public RelationItem relation;
    }

    public class RelationItem implements BaseBean2 {
        public String image;
        public RelationName name;
        public String type;
    }

    public class RelationName implements BaseBean2 {
        public String zh_Hans;
        public String zh_Hant;

        /**
         * Returns zh_Hans when CollectionUtils.isSimplifiedChinese() is true and zh_Hant
         * otherwise, with no fallback, so a missing zh_Hant gives null on that branch.
         */
        public String getName() {
            if (CollectionUtils.isSimplifiedChinese()) {
                return zh_Hans;
            } else {
                return zh_Hant;
            }
        }
    }
}
