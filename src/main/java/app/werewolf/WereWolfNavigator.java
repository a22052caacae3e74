/*
 * Static entry points for the werewolf room. Two of them open web pages built from UrlBuilder's
 * game-type path with the room id as room_id. One starts the lottery screen in the room, and one
 * sends an mvp request over the room socket.
 */
package app.werewolf;

import android.content.Context;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.lottery.LotteryActivity;
import com.cybemex.lib_common.old.web.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.UrlBuilder;
import app.socket3.SocketCallback;

public class WereWolfNavigator {

    public static void openGradeInstruction(Context mContext, String roomId) {
        // The room id is appended to the query as given, with no encoding step here.
        WebViewActivity.openUrlTransparentTitle(mContext, UrlBuilder.getGameTypePath() + "/room_grade_instruction_wolf?room_id=" + roomId);
    }

    public static void openLottery(Context mContext, String mRoomId, boolean isMaster) {
        LotteryActivity.Companion.launchInRoom(mContext, mRoomId, isMaster);
    }

    public static void openRank(Context mContext, String mRoomId) {
        WebViewActivity.openUrl(mContext, UrlBuilder.getGameTypePath() + "/rank_room_wolf?room_id=" + mRoomId);
    }

    /**
     * Fields are keyed id, name and avatar, and icon supplies avatar.
     */
    public static void requestMvp(String userId, String name, String icon, SocketCallback successCallback, SocketCallback failCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
            jsonObject.put("name", name);
            jsonObject.put("avatar", icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("mvp", jsonObject, successCallback,failCallback);
    }
}
