/*
 * Pairs the previous and next room backgrounds, each given as a room id and a URL.
 */
package cybemex.project.voice.data;

import bean.BaseBean2;

public class SwitchRoomBackgroundBean implements BaseBean2 {

    /**
     * Non-static inner class, so each BackgroundItem instance needs an enclosing bean.
     */
    public class BackgroundItem implements BaseBean2 {
        public String room_id;
        public String url;
    }

    public BackgroundItem pre_background;

    public BackgroundItem next_background;
}
