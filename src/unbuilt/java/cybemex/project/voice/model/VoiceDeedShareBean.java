/*
 * Share data for a room or user: ids, nickname, uid, avatar url, room type, an optional Bitmap and
 * a time. Its two constructors fill different fields.
 */
package cybemex.project.voice.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import bean.BaseBean2;

public class VoiceDeedShareBean implements Serializable, BaseBean2 {
    public String id;
    public String nickname;
    public String roomId;
    public int uid;
    public String headImageUrl, roomType;
    /**
     * Bitmap does not implement Serializable, so Java serialization of this object succeeds only
     * while bitmap is null.
     */
    public Bitmap bitmap;
    public long time;

    public VoiceDeedShareBean() {
    }

    @Override
    public String toString() {
        return "VoiceDeedShareBean{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", roomId='" + roomId + '\'' +
                ", uid=" + uid +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * This constructor sets roomType but leaves roomId null. The five-argument constructor below
     * does the reverse.
     */
    public VoiceDeedShareBean(String id, String nickname, int uid, String headImageUrl, String roomType) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.headImageUrl = headImageUrl;
        this.roomType = roomType;
    }

    /**
     * Here the roomSecretCode argument is stored in roomId, and roomType stays null. time is not
     * set by either constructor.
     */
    public VoiceDeedShareBean(String id, String nickname, String roomSecretCode, int uid, String headImageUrl) {
        this.id = id;
        this.nickname = nickname;
        this.roomId = roomSecretCode;
        this.uid = uid;
        this.headImageUrl = headImageUrl;
    }

}
