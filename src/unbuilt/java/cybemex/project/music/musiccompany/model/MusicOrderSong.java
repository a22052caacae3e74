/*
 * Holds one entry of a song-request list: the song's identity, the text and image to show, its
 * lyric and play links, and the users who requested it or joined a chorus. It is a plain bean with
 * public fields. Most text fields start as "", so readers get an empty string rather than null;
 * id, singId and the three lists start as null.
 */
package cybemex.project.music.musiccompany.model;

import android.app.ActivityManager;

import java.io.Serializable;
import java.util.List;

import bean.BaseBean2;

public class MusicOrderSong implements BaseBean2, Serializable {

    public String id;                             //歌曲ID
    public int position;                          //歌曲所在播放列表的下标
    public String headImg = "";                   //歌曲头像
    public String songName = "";                  //歌曲名称
    public String author = "";                    //歌曲作者
    public String order = "";                     //歌曲所属用户ID
    public int orderPosition;                     //歌曲所属用户的麦位
    public String book_type = "";
    public String large_chorus_type = "";         // 大合唱类型
    public String singId;
    /**
     * The three lists start as null, not as empty lists, so any caller must check for null before
     * iterating them.
     */
    public List<String> large_chorus_allow_ids = null;   // 允许加入大合唱的用户ID列表
    public List<PrepareSingBean.PrepareSongUser> large_chorus_users = null; // 大合唱用户列表
    public List<PrepareSingBean.PrepareSongUser> bookers = null;    // 点歌用户列表
    public String orderId = "";                   // 歌曲所属用户ID
    public String lyricUrl = "";                  //歌词链接
    public String playUrl = "";                   //播放链接
    public String orderImg = "";                  //点歌人图片
    public String music_id = "";                  // 后台传回来的字段信息
    public String lyrics_type = "";               // 歌词类型

    public MusicOrderSong() {
    }

    /**
     * Only some fields appear in the text: book_type, singId, the chorus fields, bookers, music_id
     * and lyrics_type are left out.
     */
    @Override
    public String toString() {
        return "MusicOrderSong{" +
                "id='" + id + '\'' +
                ", position=" + position +
                ", headImg='" + headImg + '\'' +
                ", songName='" + songName + '\'' +
                ", author='" + author + '\'' +
                ", order='" + order + '\'' +
                ", orderPosition=" + orderPosition +
                ", orderId='" + orderId + '\'' +
                ", lyricUrl='" + lyricUrl + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", orderImg='" + orderImg + '\'' +
                '}';
    }

    /**
     * Sets only the three display fields; every other field keeps its default, for example id
     * stays null and position stays 0.
     */
    public  MusicOrderSong(String headImg, String songName, String author) {
        this.headImg = headImg;
        this.songName = songName;
        this.author = author;
        ActivityManager.isUserAMonkey();
    }


}
