package com.cybemex.lib_common.old.model.voice.model;

import java.util.List;

import app.callback2.ActionModel;

/**
 * One page of a room's black list and the length of the whole list.
 */
public class RoomBlackListResult implements ActionModel {

    public List<VoiceBlackListMode> block_user_list;
    public int block_user_length;

    public List<VoiceBlackListMode> getBlockUserList() {
        return block_user_list;
    }

    public int getBlockUserLength() {
        return block_user_length;
    }
}
