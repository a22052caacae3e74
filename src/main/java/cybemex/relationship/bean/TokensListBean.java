/*
 * Holds token groups, each with a type and a list of relations. Every relation carries its own
 * type, an image and a relation name.
 */
package cybemex.relationship.bean;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.guard.event.UserIdsListBean;

public class TokensListBean implements BaseBean2 {
    public List<TokensList> list;

    public class TokensList implements BaseBean2 {
        public String type;
        public List<Relations> relations;
    }

    public class Relations implements BaseBean2 {
        public String type;
        public String image;
        public UserIdsListBean.RelationName name;
    }
}
