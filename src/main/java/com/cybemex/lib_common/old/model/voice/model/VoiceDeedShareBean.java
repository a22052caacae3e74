/*
 * Holds data for sharing: ids, nickname, avatar url, time, room type and a bitmap. The two filling
 * constructors set different subsets of these fields. toString leaves out the bitmap and roomType.
 */
package com.cybemex.lib_common.old.model.voice.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceDeedShareBean implements Serializable, ActionModel {

    public String id;
    public String nickname;
    public String roomId;
    /**
     * Marked transient, so Java serialization skips the Bitmap, and a deserialized copy has bitmap
     * null.
     */
    public transient Bitmap bitmap;
    public int uid;
    public String headImageUrl;
    public long time;
    public String roomType;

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

    public VoiceDeedShareBean(){

    }

    public VoiceDeedShareBean( String id, String nickname, String roomId, int uid, String headImageUrl) {
        this.id = id;
        this.nickname = nickname;
        this.roomId = roomId;
        this.uid = uid;
        this.headImageUrl = headImageUrl;
    }

    /**
     * Sets roomType but not roomId, which stays null; time stays 0 in both constructors.
     */
    public VoiceDeedShareBean( String id, String nickname, int uid, String headImageUrl ,String roomType) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.headImageUrl = headImageUrl;
        this.roomType = roomType;
    }
}
