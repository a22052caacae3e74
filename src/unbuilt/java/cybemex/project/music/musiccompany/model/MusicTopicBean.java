/*
 * Models one page of music topics: skip, limit and total describe the page, and data holds the
 * topics. Each topic nests a Post count and a Mark flag. The nested toString methods chain, so
 * printing the page prints every topic with its posts and mark.
 */
package cybemex.project.music.musiccompany.model;

import java.util.List;

import bean.BaseBean2;

public class MusicTopicBean implements BaseBean2 {

    /**
     * The paging values are stored as received; nothing here checks that data holds limit items or
     * that skip plus the page size stays within total.
     */
    public int skip;
    public int limit;
    public int total;
    public List<MusicTopic> data;


    public static class MusicTopic implements BaseBean2 {

        public String _id = "";
        public String name = "";
        public String updated_at = "";
        public String created_at = "";
        public int status;
        /**
         * recommend and sort are long rather than int, so values past the int range still fit.
         */
        public long recommend;
        public long sort;
        public int __v;
        public String img1_url = "";
        public String img2_url = "";
        public String desc_short = "";
        /**
         * posts and mark default to null, unlike the string fields, so code reading posts.count or
         * mark.is_official must check for null first; toString prints them as "null".
         */
        public Post posts;
        public Mark mark;

        @Override
        public String toString() {
            return "MusicTopic{" +
                    "_id='" + _id + '\'' +
                    ", name='" + name + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", status=" + status +
                    ", recommend=" + recommend +
                    ", sort=" + sort +
                    ", __v=" + __v +
                    ", img1_url='" + img1_url + '\'' +
                    ", img2_url='" + img2_url + '\'' +
                    ", desc_short='" + desc_short + '\'' +
                    ", posts=" + posts +
                    ", mark=" + mark +
                    '}';
        }
    }

    public static class Post implements BaseBean2 {
        public int count;


        @Override
        public String toString() {
            return "Post{" +
                    "count=" + count +
                    '}';
        }
    }

    public static class Mark implements BaseBean2 {

        /**
         * A boxed Boolean, so it has three states: true, false and null. Unboxing it into a
         * boolean throws when it is null.
         */
        public Boolean is_official;

        @Override
        public String toString() {
            return "Mark{" +
                    "is_official=" + is_official +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "MusicTopicBean{" +
                "skip=" + skip +
                ", limit=" + limit +
                ", total=" + total +
                ", data=" + data +
                '}';
    }
}
