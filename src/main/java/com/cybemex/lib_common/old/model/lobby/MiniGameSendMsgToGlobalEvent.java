/*
 * Event carrying a payload string. Its default type equals MiniGameConstant.PLAY_MINI_GAME but is
 * written as a separate literal.
 */
package com.cybemex.lib_common.old.model.lobby;

import app.callback2.ActionModel;

public class MiniGameSendMsgToGlobalEvent implements ActionModel {
     public String  type = "play_mini_game";
     public String payload;

     public MiniGameSendMsgToGlobalEvent(String payload) {
          this.payload = payload;
     }
}
