/*
 * Data holder for a list of trusted users, each with a string id, a numeric uid, a display name
 * and an image.
 */
package cybemex.project.voice.setting;

import java.util.List;

import bean.BaseBean2;

public class TrustUserList implements BaseBean2 {

    public List<TrustUser> users;

    public static class TrustUser implements BaseBean2 {

        public String _id;
        public int uid;
        public String name;
        public String image;

    }
}
