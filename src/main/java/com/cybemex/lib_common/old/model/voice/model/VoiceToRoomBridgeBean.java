/*
 * Transport message carrying an EnterRoomResult plus the flags and strings used when entering a
 * room.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.garteria.transport.TransportMessage;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * 到房间的桥梁bean
 */

public class VoiceToRoomBridgeBean implements BaseBean2, TransportMessage {

    /**
     * Sets isNeedHandleOverMaster to false, which is also the boolean default.
     */
    public VoiceToRoomBridgeBean() {
        isNeedHandleOverMaster = false;
    }

    /**
     * Stores the four arguments as given, so null values pass through; isNeedHandleOverMaster
     * still starts false.
     */
    public VoiceToRoomBridgeBean(EnterRoomResult result, boolean isFromSW, String enginToken, String enterFrom) {
        this.result = result;
        this.isFromSW = isFromSW;
        this.enginToken = enginToken;
        this.enterFrom = enterFrom;
        this.isNeedHandleOverMaster = false;
    }

    public EnterRoomResult result;

    public boolean isFromSW;

    public boolean isNeedHandleOverMaster;

    public String enginToken;

    public String enterFrom;
}
