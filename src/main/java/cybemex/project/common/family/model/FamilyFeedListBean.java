/*
 * Models a list of feed entries, each with text, pictures, a poster, a feed type, a sort key and a
 * creation time, plus a top-level to value.
 */
package cybemex.project.common.family.model;

import java.util.List;

import bean.BaseBean2;

public class FamilyFeedListBean implements BaseBean2 {


    public long to;
    public List<Datas> datas;

    /**
     * Datas, Poster and Pictures are non-static inner classes, so each instance needs an enclosing
     * FamilyFeedListBean.
     */
    public class Datas implements BaseBean2 {


        public String text;
        public List<Pictures> pictures;
        public long sort;
        public String _id;
        public Poster poster;
        public int feed_type;
        public long created_at;

    }

    public class Poster implements BaseBean2 {


        public String image;
        public String name;
        public boolean influential;
        public String user_id;
    }

    public class Pictures implements BaseBean2 {


        public String image_id;
        public String url;
    }
}
