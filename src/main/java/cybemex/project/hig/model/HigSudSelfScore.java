/*
 * Holds one player's score entry: user name and image, level name in two script variants, and
 * score; other models reuse both nested types.
 */
package cybemex.project.hig.model;

import bean.BaseBean2;

public class HigSudSelfScore implements BaseBean2 {

    public SudSelfScore sudMatchGameUser;

    public static class SudSelfScore implements BaseBean2 {
        public SudUserInfo wolfUser;
        public String lvName;
        public String lvNameTw;
        public int score;
    }

    public static class SudUserInfo implements BaseBean2 {
        public String name;
        public String image;
    }
}
