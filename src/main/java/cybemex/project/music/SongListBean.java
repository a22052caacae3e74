package cybemex.project.music;

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

/** A page of the songs of one play list, as the server sends it, with the list's update time. */
public class SongListBean implements BaseBean2 {

    public static class Data implements BaseBean2 {
        public List<MusicInfo> docs = new ArrayList<>();
        public int total;
        public String update_time;
    }
}
