/*
 * The applications to a recruitment, as ApplyRecruitListAdapter shows them: under docs, each
 * applicant's user id, avatar, the role applied for (sponsor, partner, host, grapher) and a comment.
 */
package cybemex.project.notice.entity;

import java.util.List;

import bean.BaseBean2;

public class RecruitListBean implements BaseBean2 {

    public List<DocsBean> docs;

    public static class DocsBean implements BaseBean2 {
        public String user_id;
        public String image;
        public String type;
        public String comment;
    }
}
