/*
 * Adds nothing to RedPacketGrabBean; it only tags that data as an ActionModel.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.RedPacketGrabBean;

import app.callback2.ActionModel;

public class ServerActionRedpacketGrab extends RedPacketGrabBean implements ActionModel {
}
