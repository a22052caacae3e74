package com.cybemex.lib_common.old.model.voice.model;

import java.util.List;

import app.callback2.ActionModel;

/**
 * One page of a room's blacklist (/room/block/getblockinfo): the blocked users of the page and how
 * many the room has blocked in all.
 */
public class RoomBlackListResult implements ActionModel {

    public List<VoiceBlackListMode> blockUserList;

    public int blockUserLength;

    public List<VoiceBlackListMode> getBlockUserList() {
        return blockUserList;
    }

    public int getBlockUserLength() {
        return blockUserLength;
    }
}
