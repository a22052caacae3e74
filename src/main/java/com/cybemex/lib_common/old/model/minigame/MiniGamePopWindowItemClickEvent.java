/*
 * Click event whose two final fields, the clicked MiniGameItem and the target user id, are set
 * once in the constructor and exposed only through getters.
 */
package com.cybemex.lib_common.old.model.minigame;

import app.callback2.ActionModel;

public class MiniGamePopWindowItemClickEvent implements ActionModel {
     private final MiniGameItem mMiniGameItem;
     private final String targetUserId;

     public MiniGamePopWindowItemClickEvent(MiniGameItem item, String uid) {
          this.mMiniGameItem = item;
          this.targetUserId = uid;
     }

     public MiniGameItem getMiniGameItem() {
          return mMiniGameItem;
     }

     public String getTargetUserId() {
          return targetUserId;
     }
}
