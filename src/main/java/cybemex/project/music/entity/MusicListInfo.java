package cybemex.project.music.entity;

import bean.BaseBean2;

/**
 * One of the user's song lists: its id, name, song count and update time as the server sends
 * them, plus what the screens fill in (the cover drawable of a local list and how many of the
 * songs being added are already in it).
 */
public class MusicListInfo implements BaseBean2 {
    public int plist_id;
    public String name;
    public int count;
    public String update_time;
    public int imageRes;
    public int addedNum;
}
