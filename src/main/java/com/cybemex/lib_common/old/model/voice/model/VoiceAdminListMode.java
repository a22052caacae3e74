/*
 * Wraps a list of room user items under users, using EnterRoomResult's item type.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import app.callback2.ActionModel;

public class VoiceAdminListMode implements ActionModel {

    public List<EnterRoomResult.EnterRoomUserItem> users;


}
