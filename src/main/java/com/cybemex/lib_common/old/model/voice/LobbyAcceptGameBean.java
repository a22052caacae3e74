/*
 * Carries the acceptance of a game invite: the invite and sender ids, a type, a position, and an
 * Acceptor with id, name and avatar.
 */
package com.cybemex.lib_common.old.model.voice;

import java.io.Serializable;

import app.callback2.ActionModel;

public class LobbyAcceptGameBean implements Serializable, ActionModel {
    public String invite_id = "";
    public String type = "";
    public String send_id = "";
    public Acceptor acceptor;
    public int position;

    public static class Acceptor implements Serializable , ActionModel {
        public String id = "";
        public String name = "";
        public String avatar = "";
    }
}
