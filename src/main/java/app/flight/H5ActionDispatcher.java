/*
 * Maps H5 action names to handler methods. The constructor registers seven action strings against
 * no-op methods, which subclasses override to react to messages from the H5 game page.
 */
package app.flight;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.callback2.Callback2;

/**
 * H5 action name → handler mapping
 */
public abstract class H5ActionDispatcher {
    public final Map<String, Callback2<JSONObject>> handlers = new HashMap<>();

    public H5ActionDispatcher() {
        // The method references are bound to this, so a lookup through the map reaches a
        // subclass's override.
        handlers.put("ACTION_H5_SEND_ROOM_MESSAGE", this::onSendRoomMessage);
        handlers.put("ACTION_H5_ONPRESS_USER_AVATAR", this::onPressUserAvatar);
        handlers.put("ACTION_H5_GAME_STATUS", this::onGameStatus);
        handlers.put("ACTION_H5_HIG_USER_POSITION_UPDATE", this::onUserPositionUpdate);
        handlers.put("ACTION_H5_RESOURCE_LOAD_OVER", this::onResourceLoadOver);
        handlers.put("ACTION_H5_USE_AI_STATUS", this::onUseAiStatus);
        handlers.put("ACTION_H5_GAME_OPTION", this::onGameOption);
    }

    /**
     * Returns the same public map, not a copy, so callers can add or replace handlers.
     */
    public Map<String, Callback2<JSONObject>> getHandlers() {
        return handlers;

    }


    public void onGameOption(JSONObject data) {
    }

    public void onSendRoomMessage(JSONObject data) {
    }

    public void onGameStatus(JSONObject data) {
    }

    public void onPressUserAvatar(JSONObject data) {
    }

    public void onUserPositionUpdate(JSONObject data) {
    }

    public void onResourceLoadOver(JSONObject data) {
    }

    public void onUseAiStatus(JSONObject data) {
    }
}
