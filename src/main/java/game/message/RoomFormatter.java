package game.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.socket3.SocketCallback;
import app.util4.JsonUtils;
import app.werewolf.WereWolfConstants;
import cybemex.project.common.activity.RoomLaunchActivity;
import werewolf.dialog.WereWolfHintDialog;
import werewolf.dialog.WereWolfSystemMsgDialog;
import werewolf.model.WereWolfGameSurvivorsInfo;

/**
 * Texts shown for game rooms in lists: the room's name from its werewolf level and its state from
 * its start time.
 */
public class RoomFormatter {

    /**
     * The simple levels (simple, simple_6 ... simple_10, pre_simple...) are the beginner rooms,
     * normal and normal_guard the standard rooms, high_king the advanced room. Any other level is
     * shown as it is.
     */
    public static String roomNameForLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            return "";
        }
        if (level.startsWith("simple") || level.startsWith("pre_simple")) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_level_simple);
        }
        if (level.startsWith("normal")) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_level_normal);
        }
        if (level.startsWith("high")) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_level_high);
        }
        return level;
    }

    /**
     * A start time of 0 or less means the game has not started yet; otherwise the room is in game
     * for the minutes since the start (a time in milliseconds since the epoch).
     */
    public static String formatStartTime(long startTime) {
        if (startTime <= 0) {
            return OnlineStatusFormatter.getLocalizedString(R.string.str_room_state_waiting);
        }
        long minutes = Math.max(0, (System.currentTimeMillis() - startTime) / 60000L);
        return OnlineStatusFormatter.getFormattedString(R.string.str_room_state_playing, minutes);
    }

    /**
     * The name of a room's game mode (type and child type) as the app's mode list names it; an
     * empty string when the list has no such mode.
     */
    public static String formatGameType(String type, String childType) {
        return MainApplication.get().getMainContext().getModeName(type, childType);
    }

    /**
     * Asks the room's server to buy the background scene of this type; the answer goes to success
     * or failure (code and server message).
     */
    public static void buyScene(String type, SocketCallback success, SocketCallback failure) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(WereWolfConstants.PURCHASE_BG, payload, success, failure);
    }

    /**
     * The magician's swap: the two zero-based seats are sent as the "exchange" selection.
     */
    public static void sendMagicianPositions(int firstSeat, int secondSeat) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(WereWolfConstants.EXCHANGE, new JSONObject(Collections.singletonMap("positions", Arrays.asList(firstSeat, secondSeat))));
    }

    /**
     * Opens a summoned room from the list: the room is entered as the werewolf rooms are, from the
     * screen on top. Level, image, roles and counts are what the list already showed.
     */
    public static void showRoomDetail(String roomId, int limitLevel, String image, String roleDetail, int userCount,
                                      int activeCount, List<String> roleTypes, String name, String password, Runnable onEnter) {
        List<Activity> activities = cybemex.project.MainApplication.getApplicationInstance().activities;
        if (activities.isEmpty()) {
            return;
        }
        RoomLaunchActivity.startRoomWithSimplePayload(activities.get(activities.size() - 1), "TYPE_ENTER_ROOM_FROM_RN",
                SocketEngine.WEREWOLF_TYPE, roomId, password == null ? "" : password);
        if (onEnter != null) {
            onEnter.run();
        }
    }

    /**
     * The alive seats and duration of a server message that asks this player to choose seats.
     */
    public static WereWolfGameSurvivorsInfo parseSurvivors(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonUtils.getGson().fromJson(json.toString(), WereWolfGameSurvivorsInfo.class);
    }

    /**
     * A system notice of the room's server, closed by its button or when the seconds run out.
     */
    public static void showSystemDialog(Context context, String content, int seconds) {
        WereWolfSystemMsgDialog dialog = new WereWolfSystemMsgDialog(context)
                .setButtonMode(WereWolfSystemMsgDialog.BUTTON_TYPE_ONE)
                .setMessage(content);
        dialog.getSingleButton().setText(R.string.confirm);
        dialog.getSingleButton().setOnClickListener(v -> dialog.dismiss());
        dialog.showDialog(seconds);
    }

    /**
     * Another player (seat position) asks to take over as master: the answer goes back to the
     * server as reset_master_result.
     */
    public static void showResetMasterDialog(Context context, int position) {
        WereWolfHintDialog dialog = new WereWolfHintDialog(context);
        dialog.setHeaderText(OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint))
                .setMessage(OnlineStatusFormatter.getFormattedString(R.string.werewolf_reset_master_request, Integer.toString(position + 1)))
                .setLeftText(OnlineStatusFormatter.getLocalizedString(R.string.add_friend_refuse))
                .setRightText(OnlineStatusFormatter.getLocalizedString(R.string.confirm))
                .setLeftClickListener(v -> RoomSocketEngineHelper.ResetMasterAllowed(false))
                .setRightClickListener(v -> RoomSocketEngineHelper.ResetMasterAllowed(true))
                .showDialog(0);
    }

    /**
     * Sends the room settings (the game part and the room part) to the room's server as
     * update_config; the server answers with the room's new config.
     */
    public static void updateRoomConfig(String gameType, String childType, int minLevel, String password, boolean canCutSpeaker,
                                        int maxUser, String background, int applyRole, int appendTime, String cutType,
                                        boolean enableGuest, String startType) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("type", gameType);
            payload.put("child_type", childType);
            payload.put("min_level", minLevel);
            payload.put("password", password);
            payload.put("can_cut_speaker", canCutSpeaker);
            payload.put("max_user", maxUser);
            payload.put(WereWolfConstants.BG_TYPE, background);
            payload.put("apply_role", applyRole);
            payload.put(WereWolfConstants.APPEND_TIME, appendTime);
            payload.put("cut_type", cutType);
            payload.put("enable_guest", enableGuest);
            payload.put("start_type", startType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(WereWolfConstants.UPDATE_CONFIG, payload);
    }

    /**
     * Sends the room's role set (template) as its config type.
     */
    public static void updateRoomOption(String template) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(WereWolfConstants.TYPE, template);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(WereWolfConstants.UPDATE_CONFIG, payload);
    }
}
