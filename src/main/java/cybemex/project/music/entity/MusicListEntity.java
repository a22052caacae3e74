package cybemex.project.music.entity;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

/**
 * The user's song lists as the server sends them. Never holds a null list, so a failed fetch
 * gives an empty one.
 */
public class MusicListEntity implements BaseBean2 {
    public List<MusicListInfo> play_lists = new ArrayList<>();
}
