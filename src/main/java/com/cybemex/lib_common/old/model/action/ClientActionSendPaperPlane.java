/*
 * Describes a room-chat paper plane as a type tag, a message, a sender item and a recipient group,
 * and turns itself into a JSONObject through toJson. The nested sender and recipient types are
 * also reused as the from and to fields of ServerActionChat.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.ArrayList;

import app.callback2.ActionModel;
import app.callback2.JsonConvertible;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.JsonUtils;

/**
 * 房间聊天页纸飞机
 */

public class ClientActionSendPaperPlane implements ActionModel, JsonConvertible {

    /**
     * Defaults to the same "page_plane" string as ServerActionChat.PAGE_PLANE, which isPaperPlane
     * checks.
     */
    public String type = "page_plane";
    public String message = "";
    public ClientActionSendPaperItem from;
    public ClientActionSendPaperPlaneTo to;

    /**
     * Parses the string JsonUtils.toJson returns for this object; on JSONException it prints the
     * stack trace and returns the empty object built first, so the result is never null.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(JsonUtils.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public static class ClientActionSendPaperItem implements ActionModel {
        public int sex;
        public String id;
        public String name;
        public String image;
        public int position;
    }

    public static class ClientActionSendPaperPlaneTo implements ActionModel {
        /**
         * users stays null until set.
         */
        public boolean unseat_users = false;
        public ArrayList<ClientActionSendPaperItem> users;
    }

}
