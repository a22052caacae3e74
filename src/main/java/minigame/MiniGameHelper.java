/*
 * Sends mini-game invite, accept and refuse messages by serialising a model to JSON and posting it
 * through RxToolKit as a MiniGameSendMsgToGlobalEvent. It also manages locally stored game
 * records. Reporting stores the new result, reads back the stored records for that game and user,
 * and sends them as one report to MiniGameApi.fetchRank. Those exact records are deleted only when
 * the reply carries no error. The async variant runs the same steps on a worker pool thread.
 */
package minigame;

import android.text.TextUtils;

import com.cybemex.lib_common.bean.MiniGameAiRecord;
import com.cybemex.lib_common.helper.MiniGameAIRecordDaoHelper;
import com.cybemex.lib_common.helper.MiniGameRecordDaoHelper;
import com.cybemex.lib_common.old.model.lobby.MiniGameSendMsgToGlobalEvent;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameAcceptInvite;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameInvite;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRecordReport;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRefuseInvite;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;

import app.minigame.MiniGameApi;

import java.util.List;

import app.toolkit.RxToolKit;
import app.toolkit.ThreadToolKit;

import app.util4.JsonUtils;

import app.callback2.ResultCallback;

public class MiniGameHelper {

    /**
     * 发送应邀请
     */
    public static void sendAcceptInvite(String game_type, String invite_user_id) {
        MiniGameAcceptInvite invite = new MiniGameAcceptInvite();
        invite.game_type = game_type;
        invite.invite_user_id = invite_user_id;
        // All three senders post the same event type and differ only in which model is serialised
        // into it.
        RxToolKit.register(new MiniGameSendMsgToGlobalEvent(JsonUtils.getGson().toJson(invite)));
    }

    /**
     * 发送给指定人发起迷你游戏
     */
    public static void sendInvite(String game_type, String target_user_id, long wait_timer) {
        MiniGameInvite invite = new MiniGameInvite();
        invite.game_type = game_type;
        invite.target_user_id = target_user_id;
        invite.wait_timer = wait_timer;
        RxToolKit.register(new MiniGameSendMsgToGlobalEvent(JsonUtils.getGson().toJson(invite)));
    }

    /**
     * 拒绝邀请
     */
    public static void sendRefuseInvite(String game_type, String invite_user_id) {
        MiniGameRefuseInvite invite = new MiniGameRefuseInvite();
        invite.game_type = game_type;
        invite.invite_user_id = invite_user_id;
        RxToolKit.register(new MiniGameSendMsgToGlobalEvent(JsonUtils.getGson().toJson(invite)));
    }


    /**
     * Returns null for an empty game type. A missing record is created with AI level 3 and a zero
     * win streak, then stored under the current user's id and token. The object returned is the
     * new in-memory one, not one read back from the store.
     */
    public static MiniGameAiRecord getOrCreateAiRecord(String game_type) {
        if (TextUtils.isEmpty(game_type)) {
            return null;
        }
        MiniGameAIRecordDaoHelper dao = new MiniGameAIRecordDaoHelper();
        MiniGameAiRecord aiRecord = dao.getAIRecord(GlobalUserState.getGlobalState().getUserId(),game_type);
        if (aiRecord == null) {
            aiRecord = new MiniGameAiRecord();
            aiRecord.ai_level = 3;
            aiRecord.winning_streak = 0;
            dao.insertNewRecord(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getToken(), game_type, aiRecord.ai_level, aiRecord.winning_streak);
        }
        return aiRecord;
    }

    public static void removeReportedRecords(ResultCallback<Integer> callback, List<MiniGameRecordEntity> records, MiniGameRecordDaoHelper dao, Integer rank, Exception ex) {
        // The callback runs before any deletion, so the reported records are still stored while it
        // executes.
        if (callback != null) {
            callback.onResult(rank, ex);
        }
        // Records are removed one by one, and only when there is no error. A failed report leaves
        // every record in place.
        if (ex == null && records != null) {
            for (MiniGameRecordEntity record : records) {
                dao.removeRecord(record);
            }
        }
    }

    public static void reportMiniGameRecord(String gameType, String userId, long wst, long bwt, final ResultCallback<Integer> onResult) {
        MiniGameRecordDaoHelper dao = new MiniGameRecordDaoHelper();
        // The new record is stored first, so the list read on the next line can include it.
        dao.addMiniGameRecord(GlobalUserState.getGlobalState().getToken(), gameType, userId, wst, bwt);
        final List<MiniGameRecordEntity> records = dao.getMiniGameRecord(gameType, userId);
        final MiniGameRecordReport report = MiniGameRecordReport.createReport(userId, records);
        MiniGameApi.fetchRank(GlobalUserState.getGlobalState().getToken(), report,
                (rank, ex) -> {
                    removeReportedRecords(onResult, records, dao, rank, ex);
                });
    }

    public static void reportMiniGameRecordAsync(String gameType, String userId, long wst, long bwt, final ResultCallback<Integer> onResult) {
        // The whole report, including the database writes and reads, runs on a worker pool thread.
        // This lets callers start it without doing that work on their own thread.
        ThreadToolKit.executeOnWorkerPool(() -> {
            reportMiniGameRecord(gameType, userId, wst, bwt, onResult);
        });
    }
}
