/*
 * Carries a game invitation: a channel, the Game offered, the Inviter and a position. The nested
 * types are also Serializable and hold only strings and ints, so the whole bean serializes as one
 * object graph.
 */
package com.cybemex.lib_common.old.model.voice;

import java.io.Serializable;

import app.callback2.ActionModel;

public class LobbyInviteGameBean implements Serializable, ActionModel {

    public String channel = "";
    public Game game;
    public Inviter inviter;
    public int position;

    /**
     * channel is left out of the printed text; game and inviter print through their own toString
     * methods.
     */
    @Override
    public String toString() {
        return "LobbyInviteGameBean{" +
                "game=" + game +
                ", inviter=" + inviter +
                ", position=" + position +
                '}';
    }

    public static class Inviter implements Serializable, ActionModel {
        public String name = "";
        public String id = "";
        public String avatar = "";

        @Override
        public String toString() {
            return "Inviter{" +
                    "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

    public static class Game implements Serializable, ActionModel {
        public String type = "";
        public String name = "";
        public String icon = "";
        public String uuid = "";
        /**
         * Each new Game starts with 10000; this code does not state the unit.
         */
        public int expire_time = 10000;
        public String invite_id = "";

        @Override
        public String toString() {
            return "Game{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", expire_time=" + expire_time +
                    ", invite_id='" + invite_id + '\'' +
                    '}';
        }
    }
}
