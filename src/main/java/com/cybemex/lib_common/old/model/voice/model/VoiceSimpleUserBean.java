/*
 * Serializable minimal user record with a string id, a numeric uid, a name, an avatar URL, a seat
 * position and a special id object from EnterRoomResult.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class VoiceSimpleUserBean implements Serializable, BaseBean2 {

    /**
     * The no-argument constructor keeps these defaults, so strings start empty and uid starts at
     * 0.
     */
    public String userId = "";
    public int uid = 0;
    public String userName = "";
    public String headUrl = "";
    public int position;
    public EnterRoomResult.SpecialId special_id_info;

    public VoiceSimpleUserBean() {

    }

    /**
     * Leaves uid at its default of 0; the six-argument form also sets it.
     */
    public VoiceSimpleUserBean(String userId, String userName, String headUrl, int position, EnterRoomResult.SpecialId special_id_info) {
        this.userId = userId;
        this.userName = userName;
        this.headUrl = headUrl;
        this.position = position;
        this.special_id_info = special_id_info;
    }

    public VoiceSimpleUserBean(String userId, int uid, String userName, String headUrl, int position, EnterRoomResult.SpecialId special_id_info) {
        this.userId = userId;
        this.uid = uid;
        this.userName = userName;
        this.headUrl = headUrl;
        this.position = position;
        this.special_id_info = special_id_info;
    }
}
