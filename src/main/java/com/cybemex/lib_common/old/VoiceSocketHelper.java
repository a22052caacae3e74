/*
 * Sends room requests through the application's room socket engine. Each static helper builds a
 * JSONObject with fixed keys from its arguments. It then hands an action name and that object to
 * the INSTANCE singleton's nativeRequestMessage, which fetches the engine from MainApplication on
 * each call. Helpers without callbacks pass null for both success and failure, and the others pass
 * on the caller's SocketCallback pair. No state is kept between calls, and nothing here enforces
 * an order between requests.
 */
package com.cybemex.lib_common.old;

import com.cybemex.lib_common.MainApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.socket3.SocketCallback;

public enum VoiceSocketHelper {
    INSTANCE;

    /**
     * This catch, like the ones below, only prints the stack trace. The request is still sent with
     * whatever keys were put before the failure.
     */
    public static void sendGmeStateToServer(int micVolume) {
        JSONObject json = new JSONObject();
        try {
            json.put("micVolume", micVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("current_gme_state", json);
    }

    /**
     * Sends the seat position. rejectFreeMode and acceptFreeMode below send only an empty object
     * and carry no position of their own.
     */
    public static void requestFreeMode(int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_free_mode", json);
    }

    public static void rejectFreeMode() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("reject_free_mode", json);
    }

    public static void acceptFreeMode() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("accept_free_mode", json);
    }

    /**
     * Uses the shared game_message action, with the kind of request placed in the type field as
     * get_sig_list.
     */
    public static void requestSmallGameList() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "get_sig_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("game_message", json);
    }

    /**
     * enable is an int rather than a boolean, so the payload holds a number.
     */
    public static void setRedPacketLimitation(int enable) {
        JSONObject json = new JSONObject();
        try {
            json.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("enable_red_packet", json);
    }

    /**
     * The limitation value is sent as given; no range is checked here.
     */
    public static void setUpseatLimiation(int limitation) {
        JSONObject json = new JSONObject();
        try {
            json.put("limitation", limitation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_upseat_limitation", json);
    }

    /**
     * prepare and unprepare both send an empty body; only the action name tells them apart.
     */
    public static void sendSpyGamePrepare() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("prepare", json);
    }

    public static void sendSpyGameUnPrepare() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("unprepare", json);
    }

    /**
     * The target seat goes under the key position, the same key that requestFreeMode uses.
     */
    public static void sendSpyGameVote(int to) {
        JSONObject json = new JSONObject();
        try {
            json.put("position", to);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("vote", json);
    }

    public static void sendSpySettingStart() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("uc_start_config", json);
    }

    /**
     * Android's JSONObject.put removes the key when a String value is null. So a null first or
     * second word leaves that field out of uc_update_config, while the four booleans are always
     * present.
     */
    public static void sendSpySettingUpdate(boolean more_undercover,
                                            boolean has_ghost,
                                            boolean can_cut_speaker,
                                            boolean can_guess,
                                            String first,
                                            String second) {
        JSONObject json = new JSONObject();
        try {
            json.put("more_undercover", more_undercover);
            json.put("has_ghost", has_ghost);
            json.put("can_cut_speaker", can_cut_speaker);
            json.put("can_guess", can_guess);
            json.put("first", first);
            json.put("second", second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_update_config", json);
    }

    public static void sendSpySettingStop() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("uc_stop_config", json);
    }


    /**
     * Custom and system word lists share the uc_get_words action and differ only in the type
     * field, custom here and system below.
     */
    public static void sendSpyGetCustomWords() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "custom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_get_words", json);
    }

    public static void sendSpyGetSystemWords() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "system");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_get_words", json);
    }

    public static void sendSpyGuessWord(String word) {
        JSONObject json = new JSONObject();
        try {
            json.put("word", word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("uc_guess_word", json);
    }

    public static void sendTopicComment(boolean approve) {
        JSONObject json = new JSONObject();
        try {
            json.put("approve", approve);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("comment", json);
    }

    /**
     * Each uid is added in list order, and an empty list sends {"uids":[]}. A null list throws
     * inside the try and is caught, so the request goes out with an empty object.
     */
    public static void sendAddTrustUser(List<String> uids) {
        JSONObject jsb = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (String uid : uids) {
                array.put(uid);
            }
            jsb.put("uids", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("add_trust", jsb);
    }

    public static void sendRemoveTrustUser(String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("remove_trust", json);
    }

    /**
     * Sends two identifiers: the account id string under user_id and the numeric uid under uid.
     */
    public static void sendPkVote(String accountId, long uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", accountId);
            json.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("pk_vote_v2", json);
    }

    public static void sendStopPK() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("stop_pk_v2", json);
    }

    /**
     * The caller's type becomes the action name itself, not a payload field; for example
     * sendCanChange("x", 1) sends action x with {"update":1}.
     */
    public static void sendCanChange(String type, long update) {
        JSONObject json = new JSONObject();
        try {
            json.put("update", update);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage(type, json);
    }

    /**
     * The what argument is stored under the key type, and detail is stored as an int.
     */
    public static void updateRightDetail(String what, int detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", what);
            json.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_right_detail", json);
    }

    public static void sendEndSpeech() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("end_speech", json);
    }

    /**
     * count is sent under update_active_count without any bounds check.
     */
    public static void changeSeatNumber(int count) {
        JSONObject json = new JSONObject();
        try {
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_active_count", json);
    }

    /**
     * Passes null as params instead of an empty JSONObject, unlike the other senders that take no
     * arguments.
     */
    public static void sendSpyGameStart(SocketCallback lisener, SocketCallback failed) {
        INSTANCE.nativeRequestMessage("start", null, lisener, failed);
    }

    /**
     * role is sent as an int under audio_role, next to the account id under user_id; both
     * callbacks are passed on unchanged.
     */
    public static void setUserStatus(String accoundId, int role, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", accoundId);
            json.put("audio_role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_role", json, lisener, failed);
    }

    public static void secretLove(String accountId, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("secret_love", json, lisener, failed);
    }

    /**
     * type is sent under child_type with the transfer_to_anonymous action.
     */
    public static void changeToWhisperMode(String type, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("child_type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("transfer_to_anonymous", json, lisener, failed);
    }

    /**
     * Both values are strings, sent under name and role for the change_role action.
     */
    public static void changeAnonymousRole(String name, String role, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("role", role);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("change_role", json, lisener, failed);
    }

    /**
     * state is sent as a plain string under the state key.
     */
    public static void updateMiniModeStatus(String state, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("mini_mode", json, lisener, failed);
    }

    /**
     * The url is sent as given; per the JSONObject rule above, a null url leaves the key out.
     */
    public static void updateBackground(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("update_background", json);
    }

    /**
     * request_take_away names the user. applyTakeAway below answers with take_away_result, which
     * carries the same user_id plus an accept flag.
     */
    public static void requestTakeAway(String accounId, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", accounId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("request_take_away", json, lisener, failed);
    }

    public static void applyTakeAway(String accounId, boolean result, SocketCallback lisener, SocketCallback failed) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", accounId);
            json.put("accept", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("take_away_result", json, lisener, failed);
    }

    public static void requestMaster() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("request_master", json);
    }

    /**
     * Sends the new creator's account id under user_id.
     */
    public static void handleOverCreator(String accountId) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        INSTANCE.nativeRequestMessage("handover_creator", json);
    }

    public static void purchaseRoom() {
        JSONObject json = new JSONObject();
        INSTANCE.nativeRequestMessage("purchase_room", json);
    }

    /**
     * Shorter form that sends the request with no success or failure callback.
     */
    public void nativeRequestMessage(String action, JSONObject params) {
        nativeRequestMessage(action, params, null, null);
    }

    /**
     * Looks up the engine through MainApplication.get() on every call, so each request goes to
     * whichever room engine the application holds at that moment; either callback may be null.
     */
    public void nativeRequestMessage(String action, JSONObject params, SocketCallback success, SocketCallback failed) {
        MainApplication.get().getRoomSocketEngine().requestMessage(action, params, success, failed);
    }
}
