/*
 * A page of the users who joined an activity: the response code, 1000 on success, and under
 * data.docs each user's name, avatar and signature.
 */
package cybemex.project.notice.entity;

import java.util.List;

import bean.BaseBean2;

public class ActivityJoinUserBean implements BaseBean2 {

    public int code;

    public DataBean data;

    public static class DataBean implements BaseBean2 {
        public List<DocsBean> docs;

        @Override
        public String toString() {
            return "DataBean{docs=" + docs + '}';
        }

        public static class DocsBean implements BaseBean2 {
            public String name;
            public String image;
            public String signature;
        }
    }
}
