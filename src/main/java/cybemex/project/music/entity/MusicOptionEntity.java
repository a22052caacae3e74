package cybemex.project.music.entity;

import bean.BaseBean2;

/**
 * The server's answer to a change of a song list (adding or removing songs, renaming or deleting
 * the list): whether it succeeded and the list's new update time.
 */
public class MusicOptionEntity implements BaseBean2 {
    public boolean success;
    public String update_time;
}
