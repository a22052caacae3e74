/*
 * Payload of onServerActionRunAwayResult. It holds a from user and a to user, each with an id,
 * name, avatar and seat position, plus a type string.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

public class AnonymousElopingInfo implements BaseBean2 {
    public ElopingUser from;
    public ElopingUser to;
    public String type;

    public static class ElopingUser implements BaseBean2 {
        public String user_id;
        public String name;
        public String avatar;
        public int position;
    }

}
