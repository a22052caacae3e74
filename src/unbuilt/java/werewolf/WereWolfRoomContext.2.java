package werewolf;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import app.gme.engine.AudioExitCallback;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeConfig;
import app.gme.engine.GmeEngineManager;
import app.callback2.Callback2;
import app.callback2.Destroyable2;
import app.werewolf.ServiceHolder;
import app.werewolf.WereWolfGameHandler;
import app.dispatch2.AsyncExecutor;
import app.event.PageTypes;
import app.share.ShareCache;
import app.toolkit.RxToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_share.bean.ShareData;
import java.util.List;
import java.util.Map;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    /**
     * Seat position to member, filled by copyToVoteRecordMember.
     */
    private final SparseArray<WereWolfGameMember> mVoteRecordMembers;
    /**
     * Message type to handler, filled by initServerMessageHandler. This is separate from the
     * response map, so one type string can have an entry in both.
     */
    private final Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler;
    private final Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler;
    private final ServiceHolder audioEngine;

    /**
     * The avatar must be set on shareInfo before the view is built, or the rendered bitmap comes
     * out without it. The image is cached under FROM_GAME before ShareActivity starts, so it is
     * already there when the share page runs.
     */
    private static void shareWithAvatar(AppShareView.ShareInfo shareInfo, Bitmap bitmap, Context context, ShareData data) {
        shareInfo.avatarBitmap = bitmap;
        AppShareView shareView = new AppShareView(context, shareInfo);
        ShareCache.putBitmap(ShareCache.FROM_GAME, shareView.createBitmap());
        ShareActivity.start(context, data.game());
    }

    /**
     * Hands the view building and share launch to AsyncExecutor, so this method returns without
     * waiting for them. Note that the parameter order differs from shareWithAvatar.
     */
    private static void onShareAvatarLoaded(AppShareView.ShareInfo shareInfo, Context context, ShareData data, Bitmap bitmap) {
        AsyncExecutor.execute(() -> {
            shareWithAvatar(shareInfo, bitmap, context, data);
        });
    }

    /**
     * The callback is registered before enterRoom, so it is already listening when the engine
     * reports the result. The audio identity is the current user's uid. The report runs as soon as
     * entry is requested, not after it succeeds.
     */
    private void doEnterAudioRoom(EnterRoomCallback callback) {
        GmeEngineManager engine = audioEngine.getService();
        engine.addEnterRoomCallback(callback);
        GmeConfig config = new GmeConfig();
        config.identifier = MainApplication.get().getMainContext().getUser().getUid();
        engine.enterRoom(getRoomId(), config);
        ReportRobot.robot.reportAudioCreate();
    }

    /**
     * The exit listener is added before exitRoom for the same reason: so the exit result cannot be
     * missed. The release is reported as soon as exit is requested.
     */
    private void doExitAudioRoom(AudioExitCallback callback) {
        GmeEngineManager engine = audioEngine.getService();
        engine.addExitRoomListener(callback);
        engine.exitRoom();
        ReportRobot.robot.reportAudioRelease();
    }

    /**
     * Raw lists, so the caller must make sure the list is meant to hold game members.
     */
    private static void addGameMember(List result, WereWolfGameMember wereWolfSeat) {
        result.add(wereWolfSeat);
    }

    /**
     * Same as addGameMember, for observer entries.
     */
    private static void addObserverMember(List tmpObserverList, WereWolfObserverMember wereWolfObserver) {
        tmpObserverList.add(wereWolfObserver);
    }

}
