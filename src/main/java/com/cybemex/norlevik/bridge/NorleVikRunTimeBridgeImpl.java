package com.cybemex.norlevik.bridge;

import android.app.Activity;
import android.content.Intent;

import com.cybemex.norlevik.activity.FlightRoomMessageActivity;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;
import com.cybemex.norlevik.model.FlightChairUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.room.event.RoomEvents;
import app.util4.JsonUtils;
import runtime.GlSurfaceManager;

/**
 * Joins the flight-chess room screen to the GL runtime that renders the game; the data source
 * manager keeps it while the room is open and destroys it when the room closes. The game's page
 * calls into the room through it: the message page (temp messages and room chat), the online users,
 * a user's card, the chairs the players sit on, whether a game is being played, the back key's quit
 * dialog and leaving the room.
 */
public class NorleVikRunTimeBridgeImpl {

    private Activity activity;
    private GlSurfaceManager glSurfaceManager;

    public NorleVikRunTimeBridgeImpl(Activity activity, GlSurfaceManager glSurfaceManager) {
        this.activity = activity;
        this.glSurfaceManager = glSurfaceManager;
        glSurfaceManager.setNativeCallHandler(this::onNativeCall);
    }

    public void onNativeCall(String name, String json) {
        if (activity == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            switch (name) {
                case "openMessages":
                    activity.startActivity(new Intent(activity, FlightRoomMessageActivity.class));
                    break;
                case "showOnlineUsers":
                    EventBus.getDefault().post(new RoomEvents.PauseEvent());
                    break;
                case "showUser":
                    EventBus.getDefault().post(new RoomEvents.UserMessageEvent(params.getString("user_id"), params.optInt("position", -1)));
                    break;
                case "chairs":
                    NorleVikDataSourceManager.getInstance().updateFlightChairUserInfo(JsonUtils.fromJson2(json, FlightChairUserInfo.class));
                    break;
                case "gameState":
                    NorleVikDataSourceManager.getInstance().updateGameState(params.getBoolean("playing"));
                    break;
                case "back":
                    EventBus.getDefault().post(new RoomEvents.StartGameEvent());
                    break;
                case "leave":
                    EventBus.getDefault().post(new RoomEvents.GameActionEvent());
                    break;
                default:
                    throw new IllegalArgumentException("the room takes no call " + name);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("call " + name + ": " + e.getMessage(), e);
        }
    }

    public void destroy() {
        if (glSurfaceManager != null) {
            glSurfaceManager.release();
        }
        glSurfaceManager = null;
        activity = null;
    }
}
