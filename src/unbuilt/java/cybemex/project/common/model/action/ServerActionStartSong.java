/*
 * Song data whose strings start empty and whose song_type starts at 0; it also implements
 * Serializable, so it can go through standard Java serialization.
 */
package cybemex.project.common.model.action;

import java.io.Serializable;

import bean.BaseBean2;

public class ServerActionStartSong implements BaseBean2 , Serializable {


    public String name = "";//歌曲名称
    public String author = "";//演唱者
    public String music_id = "";//歌曲id
    public boolean display;//客户端是否展示
    public String img = "";
    public int song_type = 0;
    public String song_id = "";//歌曲版本id
    public String wheat_music_id = "";//歌曲版本id
    public String hash = "";
    public String play_url = "";

    /**
     * Builds a debug string of every field in declaration order, quoting strings but not the
     * boolean or int, e.g. ServerActionStartSong{name='a', author='', music_id='', display=false,
     * ...}.
     */
    @Override
    public String toString() {
        return "ServerActionStartSong{" +
                "name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", music_id='" + music_id + '\'' +
                ", display=" + display +
                ", img='" + img + '\'' +
                ", song_type=" + song_type +
                ", song_id='" + song_id + '\'' +
                ", wheat_music_id='" + wheat_music_id + '\'' +
                ", hash='" + hash + '\'' +
                ", play_url='" + play_url + '\'' +
                '}';
    }
}
