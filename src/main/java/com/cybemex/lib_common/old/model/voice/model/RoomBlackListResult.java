package com.cybemex.lib_common.old.model.voice.model;

import java.util.List;

import app.callback2.ActionModel;

/**
 * One page of a room's black list (/room/block/getblockinfo): the blocked users of the page and how
 * many the list holds in all.
 */
public class RoomBlackListResult implements ActionModel {

    private List<VoiceBlackListMode> blockUserList;
    private int blockUserLength;

    public List<VoiceBlackListMode> getBlockUserList() {
        return blockUserList;
    }

    public int getBlockUserLength() {
        return blockUserLength;
    }
}
