package cybemex.project.music;

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

/** A page of songs (a play list's, a search's, the stock's), as the server sends it. */
public class MusicListParseBean implements BaseBean2 {

    public static class Data implements BaseBean2 {
        public List<MusicInfo> docs = new ArrayList<>();
        public int total;
    }
}
