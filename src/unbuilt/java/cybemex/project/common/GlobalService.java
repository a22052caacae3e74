/*
 * Runs as an Android service that keeps the app's global socket alive, routes its server messages,
 * and plays game sound cues and background music. Other components reach it mainly through the
 * static send helpers, which start the service with an action string that onStartCommand
 * dispatches on. Incoming socket events are moved onto the socket engine's thread. They are then
 * forwarded to React Native unless filtered, and are either acted on directly (server switch,
 * system operations) or offered to the registered handlers. One shared MediaPlayer field serves
 * all playback and is released on stop, on completion or after a delay. bindCount tracks bound
 * clients: the last unbind stops the service, and destruction with no clients kills the process.
 */
package cybemex.project.common;

import android.Manifest;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.HandlerUtils;
import com.garteria.Logger;
import com.nornedex.EmotionLockList;
import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import emoji.EmojiEvents;
import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import cybemex.project.cacheclearing.traceroute.TracerouteItemTask;
import cybemex.project.cacheclearing.traceroute.TracerouteNetworkList;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.GlobalSystemOperation;
import cybemex.project.common.engine.SocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngineConfig;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.ServerMessageEvent;
import cybemex.project.common.model.ServerResponseEvent;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.privateroom.PrivateRoomGlobalServiceHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalService extends Service implements IGlobalService, SocketEngine.ServerEventListener {

    /**
     * Every static sender puts one of the action values below under this extra key, and
     * onStartCommand compares the extra against them in turn.
     */
    public static final String globalActionKey = "global_action";
    public static final String globalInitAction = "global_init";
    public static final String globalDestroyAction = "global_destroy";
    /**
     * Both music actions carry a media type, URL and duration that are read back through
     * IntentDataHelper. The work is then posted to the socket thread rather than done in
     * onStartCommand.
     */
    public static final String globalBackgroundMusicAction = "global_background_music";
    public static final String soloSingMusicAction = "GLOBAL_SOLO_SING_MUSIC";
    public static final String appInBackgroundAction = "app_in_background";
    public static final String appOnTopAction = "app_on_top";
    public static final String globalServiceCheckAction = "global_service_check";
    public static final String globalServiceRebootAction = "global_service_reboot";
    /**
     * Not an intent action: it is compared with a socket event's outer type. The next two
     * constants are compared with the payload's inner "type", and the upload-log and emoticon
     * constants with GlobalSystemOperation.op_type.
     */
    public static final String notifyServerAction = "notify_server";
    public static final String changeServerAction = "change_server";
    public static final String systemOperationAction = "system_operation";
    public static final String uploadLogAction = "upload_log";
    public static final String keepAliveStartAction = "keep_alive_start";
    public static final String keepAliveDestroyAction = "keep_alive_destroy";
    public static final String updateNexusEmoticonAction = "update_nexus_emoticon_in";

    private static final String TAG = "GlobalService";

    /**
     * Schedules the delayed release that ends a timed cue. releaseMediaPlayer calls release() on
     * it every time a player is torn down.
     */
    private final SafeHandler safeHandler = new SafeHandler();
    /**
     * Only one player exists at a time. Every play path creates a player only while this is null,
     * so switching tracks requires releasing the current one first.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Filled in onCreate and emptied by destroyServerHandlers. A socket message reaches a handler
     * only when that handler's isCareType accepts the event's outer type.
     */
    private List<IGlobalServiceHandler> serverHandlers = null;
    private GlobalFloatWindowManager floatWindowManager;

    /**
     * True before the first setup and again after every destroyGlobalSocket. The setup methods
     * read it to decide whether they must tear the socket down first.
     */
    private boolean socketNeedsSetup = true;
    /**
     * Set to true only on the API 34+ path that starts foreground with the microphone type. On
     * older API levels it stays false, so every reboot action calls setForegroundService again.
     */
    private boolean foregroundStarted = false;
    /**
     * Written only by the app-in-background and app-on-top actions. setForegroundService reads it
     * to decide whether the microphone service type may be requested.
     */
    private boolean appOnTop = false;
    /**
     * Number of live bindings, raised in onBind and onRebind and lowered in onUnbind. Zero stops
     * the service on unbind and makes onDestroy kill the process.
     */
    private int bindCount = 0;

    // Resumes the current media player when audio focus is regained
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a focus gain changes anything; the three loss cases log and leave the player as
            // it is.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.debug(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.debug(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.debug(TAG, "AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.debug(TAG, "AUDIOFOCUS_GAIN");
                    try {
                        // The isPlaying check avoids restarting a player that is already running.
                        // Any exception thrown by start is printed and swallowed so the focus
                        // callback never fails.
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            Logger.debug(TAG, "\u542f\u52a8\u540e\u53f0\u64ad\u653e\u97f3\u4e50");
                            mediaPlayer.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each binding goes through onBind or onRebind, which raises bindCount. While the count is
     * above zero, onUnbind will not stop the service.
     */
    public static void bindToService(Context context, ServiceConnection serviceConnection) {
        context.bindService(new Intent(context, GlobalService.class),
                serviceConnection, Context.BIND_IMPORTANT);
    }

    /**
     * Unbinding triggers onUnbind. When this was the last client, the service removes its
     * notification and stops itself.
     */
    public static void unbindFromService(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    /**
     * Starts the service with the check action, which rebuilds the socket only when it was
     * initialised but the engine reports no socket. Exceptions from startService, such as the
     * background-start restriction on Android 8 and later, are printed and dropped.
     */
    public static void sendServiceCheck(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(globalActionKey, globalServiceCheckAction);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The reboot action only re-runs setForegroundService while foregroundStarted is false; it
     * does not touch the socket.
     */
    public static void sendServiceReboot(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(globalActionKey, globalServiceRebootAction);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the event bus and destroys the engine. Resetting the flag lets the next
     * setup call initialise directly instead of destroying again.
     */
    private void destroyGlobalSocket() {
        logInfo("destroyGlobalSocket");
        RxToolKit.release(this);
        GlobalSocketEngine.INSTANCE.destroy();
        socketNeedsSetup = true;
    }

    /**
     * Hands the runnable to GlobalSocketEngine.post. Outgoing sends, incoming message handling and
     * both music intents all travel through here.
     */
    public void postToSocketThread(Runnable runnable) {
        GlobalSocketEngine.INSTANCE.post(runnable);
    }

    public void postToSocketThreadDelayed(Runnable runnable, long delay) {
        GlobalSocketEngine.INSTANCE.postDelay(runnable, delay);
    }

    /**
     * The destroy action closes the socket and clears the init flag in GlobalUserState, but leaves
     * the service itself running.
     */
    public static void sendGlobalDestroy(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(globalActionKey, globalDestroyAction);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handler is destroyed before the list is cleared. The list object is kept, so a later
     * dispatch loop simply finds no handlers.
     */
    private void destroyServerHandlers() {
        logInfo("destroyServerHandlers");
        if (serverHandlers != null) {
            for (IGlobalServiceHandler globalServiceHandler : serverHandlers) {
                globalServiceHandler.destroy();
            }
            serverHandlers.clear();
        }
    }

    /**
     * Callback for the traceroute list request. An error, null data or an empty list returns
     * quietly; otherwise one TracerouteItemTask is constructed per entry and no reference to it is
     * kept.
     */
    private static void startTracerouteForList(TracerouteNetworkList data, Exception e) {
        if (e != null || data == null || CollectionUtils.isEmpty(data.list)) {
            return;
        }
        for (int i = 0; i < data.list.size(); i++) {
            new TracerouteItemTask(data.list.get(i));
        }
    }

    /**
     * Runs 60000 ms after an upload-log operation, clearing the four image caches kept by
     * MainApplication.
     */
    private static void clearAppCaches() {
        MainApplication.getInstance().clearEncounterImageCache();
        MainApplication.getInstance().clearMicUserCoverCache();
        MainApplication.getInstance().clearNewRoomCoverCache();
        MainApplication.getInstance().clearRecommendCoverCache();
    }

    /**
     * Replaces the emotion lock list held in GlobalUserState with the one the server returned.
     */
    private static void applyEmotionLocks(EmotionLockList data) {
        GlobalUserState.getGlobalState().setLockEmotions(data.lock);
    }

    /**
     * The exception argument is ignored, and only non-null data is applied. The write is posted
     * through HandlerUtils instead of running on the callback's thread.
     */
    private static void onEmotionLockListLoaded(EmotionLockList data, Exception e) {
        if (data != null)
            HandlerUtils.post(() -> applyEmotionLocks(data));
    }

    /**
     * Only events whose socket type is "global" are handled; all others are dropped without
     * effect. Handling has two stages: forward to React Native, then act on the payload's inner
     * type.
     */
    private void handleGlobalSocketMessage(ServerMessageEvent event) {
        if (TextUtils.equals(event.getFromSocketType(), "global")) {

            // forward the message to React Native
            try {
                // A true result from filterByReactNative means the message is not forwarded.
                // Otherwise type and payload are wrapped in a JSON object and sent, even if a put
                // failed and left it partly filled.
                if (!UnifiedBridge.Api().filterByReactNative(event.type, event.payload)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", event.type);
                        object.put("payload", event.payload);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnifiedBridge.Api().SendCommendIntoRN("ACTION_RECEIVE_MSG_FROM_GLOBAL_SOCKET", object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For example, outer type "notify_server" with inner type "change_server" reconnects
            // the socket. Any other pairing with a non-empty inner type falls through to the
            // handler loop, and an empty inner type ends handling here.
            String type = event.payload.optString("type");
            if (!TextUtils.isEmpty(type)) {
                if (TextUtils.equals(event.type, notifyServerAction)) {
                    if (TextUtils.equals(type, changeServerAction)) {
                        // The "data" object is reparsed into a SocketEngineConfig with Gson. The
                        // reconnect is posted through HandlerUtils instead of running inline on
                        // the socket thread, and the return keeps handlers from seeing the
                        // message.
                        JSONObject data = event.payload.optJSONObject("data");
                        String dataStr = data.toString();
                        SocketEngineConfig config = GsonUtils.getGson().fromJson(dataStr, SocketEngineConfig.class);
                        HandlerUtils.post(() -> reconnectWithConfig(config));
                        return;
                    }
                    if (TextUtils.equals(type, systemOperationAction)) {
                        JSONObject data = event.payload.optJSONObject("data");
                        String dataStr = data.toString();
                        // The two op_type checks are independent, so an operation matches at most
                        // one of them. Because of the return after this block, handlers never
                        // receive system operations, even those with an unrecognised op_type.
                        GlobalSystemOperation operation = GsonUtils.getGson().fromJson(dataStr, GlobalSystemOperation.class);
                        if (operation != null) {
                            if (TextUtils.equals(operation.op_type, uploadLogAction)) {
                                ApiRequestManager.requestTracerouteNetworkList(GlobalService::startTracerouteForList);
                                HandlerUtils.postDelayed(GlobalService::clearAppCaches, 60000L);
                            }
                            if (TextUtils.equals(operation.op_type, updateNexusEmoticonAction)) {
                                ApiRequestManager.requestEmotionLockList(GlobalService::onEmotionLockListLoaded);
                                RxToolKit.post(new EmojiEvents.EmojiRefreshEvent());
                            }
                        }
                        return;
                    }
                }
                try {
                    // Handlers filter on the outer event type but receive the inner type and the
                    // whole payload as a string. An exception from one handler ends the loop, so
                    // handlers after it miss that message.
                    for (IGlobalServiceHandler globalServiceHandler : serverHandlers) {
                        if (globalServiceHandler.isCareType(event.type)) {
                            globalServiceHandler.handleMessage(type, event.payload.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Destroying first sets socketNeedsSetup, so setUpGlobalSocketWithConfig goes straight to
     * initWithServer without recursing.
     */
    private void reconnectWithConfig(SocketEngineConfig config) {
        destroyGlobalSocket();
        setUpGlobalSocketWithConfig(config);
    }

    /**
     * Media types: "STOP_MEDIA" releases the player, and "PLAY_MEDIA" streams the URL through
     * playUrlMedia, which does nothing while a player already exists. Any other non-empty value is
     * a sound key: the current player is released and the bundled cue, or the URL fallback, is
     * played.
     */
    private void playSoloSingMusic(Intent intent) {
        try {
            String mediaType = IntentDataHelper.getMediaType(intent);
            String mediaUrl = IntentDataHelper.getMediaUrl(intent);
            int mediaDurTime = IntentDataHelper.getMediaDurTime(intent);
            if (TextUtils.equals(mediaType, "STOP_MEDIA")) {  //停止播放  立即清空资源
                logInfo("run: stop media");
                releaseMediaPlayer();
            } else if (TextUtils.equals(mediaType, "PLAY_MEDIA")) {  //播放音乐
                playUrlMedia(mediaUrl, mediaDurTime);
            } else {

                // Example: key "vote" with sound type "male" resolves to R.raw.media_vote_male. An
                // unknown key resolves to 0, so playMedia uses mediaUrl instead.
                if (!TextUtils.isEmpty(mediaType)) {
                    logInfo("run: play media");
                    if (mediaPlayer != null) {      //如果当前正在播放  立即清空资源再播放最新的音乐
                        releaseMediaPlayer();
                    }
                    playMedia(getMediaResourceId(mediaType), mediaUrl, mediaDurTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "" + e);
        }
    }

    /**
     * Follows the same shape as the solo-sing path, but "leave" releases and returns, and playback
     * uses the stored background volume. There is no "PLAY_MEDIA" branch, so a URL plays only
     * through playMediaWithVolume's fallback when the key has no resource.
     */
    private void playBackgroundMusic(Intent intent) {
        try {
            String mediaType = IntentDataHelper.getMediaType(intent);
            String mediaUrl = IntentDataHelper.getMediaUrl(intent);
            int mediaDurTime = IntentDataHelper.getMediaDurTime(intent);
            if (TextUtils.equals(mediaType, "STOP_MEDIA")) {  //停止播放  立即清空资源
                logInfo("run: stop media");
                releaseMediaPlayer();
            } else {
                if (mediaType.equals("leave")) {
                    logInfo("run: Leaving room");
                    releaseMediaPlayer();
                    return;
                }
                if (!TextUtils.isEmpty(mediaType)) {
                    logInfo("run: play media");
                    if (mediaPlayer != null) {      //如果当前正在播放  立即清空资源再播放最新的音乐
                        releaseMediaPlayer();
                    }
                    playMediaWithVolume(getMediaResourceId(mediaType), mediaUrl, mediaDurTime, WindowUtils.getBackgroundMusicVolume());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the socket thread, because sendMessage posts it there.
     */
    private static void sendSocketMessage(final String type, final String payload) {
        GlobalSocketEngine.INSTANCE.sendMessage(type, payload);
    }

    /**
     * Holds one resource id per voice pack for a single cue. getMediaResourceId picks the field
     * that matches WindowUtils.getSoundType.
     */
    private static class SoundResourceSet {
        public int classic, female, male, cantonese, soundEn, soundMlxy, soundMlxyFemale, soundMlxyMale, soundIn, soundTh, soundVi;

        public SoundResourceSet(int classic, int female, int male, int cantonese, int en, int mlxy, int mlxy_female, int mlxy_male, int in, int th, int vi) {
            this.classic = classic;
            this.female = female;
            this.male = male;
            this.cantonese = cantonese;
            soundEn = en;
            soundMlxy = mlxy;
            soundMlxyFemale = mlxy_female;
            soundMlxyMale = mlxy_male;
            soundIn = in;
            soundTh = th;
            soundVi = vi;
        }

        /**
         * Gives every voice pack the same id. It is used for the script cues, which have only one
         * recording.
         */
        public SoundResourceSet(int resourceID) {
            classic = female = male = cantonese = soundEn = soundMlxy = soundMlxyFemale = soundMlxyMale = soundIn = soundTh = soundVi = resourceID;
        }
    }

    /**
     * Keys are the media type strings sent in music intents. The map is filled once when the class
     * loads, through an instance-initialiser block on an anonymous HashMap subclass. The classic
     * entry for "take_away_result" is -1, so under the "classic" sound type playMedia's
     * positive-id check fails and only the URL can play.
     */
    private final static Map<String, SoundResourceSet> soundResourceMap = new HashMap<String, SoundResourceSet>() {
        {
            put("sunup", new SoundResourceSet(R.raw.media_sunup_classic, R.raw.media_sunup_female, R.raw.media_sunup_male, R.raw.media_sunup_cantonese, R.raw.sound_16_en, R.raw.sound_16_ma, R.raw.sound_16_ma_female, R.raw.sound_16_ma_male, R.raw.sound_16_in, R.raw.sound_16_th, R.raw.sound_16_vi));
            put("apply", new SoundResourceSet(R.raw.media_apply_sheriff_classic, R.raw.media_apply_sheriff_female, R.raw.media_apply_sheriff_male, R.raw.media_apply_sheriff_cantonese, R.raw.sound_17_en, R.raw.sound_17_ma, R.raw.sound_17_ma_female, R.raw.sound_17_ma_male, R.raw.sound_17_in, R.raw.sound_17_th, R.raw.sound_17_vi));
            put("SUNSET_NORMAL_PEOPLE", new SoundResourceSet(R.raw.media_sunset_normal_people_classic, R.raw.media_sunset_normal_people_female, R.raw.media_sunset_normal_people_male, R.raw.media_sunset_normal_people_cantonest, R.raw.sound_13_en, R.raw.sound_13_ma, R.raw.sound_13_ma_female, R.raw.sound_13_ma_male, R.raw.sound_14_in, R.raw.sound_14_th, R.raw.sound_14_vi));
            put("GAMEOVER_PEOPLE_WIN", new SoundResourceSet(R.raw.media_gameover_people_win_classic, R.raw.media_gameover_people_win_female, R.raw.media_gameover_people_win_male, R.raw.media_gameover_people_win_cantonese, R.raw.sound_4_en, R.raw.sound_4_ma, R.raw.sound_4_ma_female, R.raw.sound_4_ma_male, R.raw.sound_4_in, R.raw.sound_4_th, R.raw.sound_4_vi));
            put("GAMEOVER_CUPID_WIN", new SoundResourceSet(R.raw.media_gameover_cupid_win_classic, R.raw.media_gameover_cupid_win_female, R.raw.media_gameover_cupid_win_male, R.raw.media_gameover_cupid_win_cantonese, R.raw.sound_3_en, R.raw.sound_3_ma, R.raw.sound_3_ma_female, R.raw.sound_3_ma_male, R.raw.sound_3_in, R.raw.sound_3_th, R.raw.sound_3_vi));
            put("GAMEOVER_WOLF_WIN", new SoundResourceSet(R.raw.media_gameover_wolf_win_classic, R.raw.media_gameover_wolf_win_female, R.raw.media_gameover_wolf_win_male, R.raw.media_gameover_wolf_win_cantonese, R.raw.sound_5_en, R.raw.sound_5_ma, R.raw.sound_5_ma_female, R.raw.sound_5_ma_male, R.raw.sound_5_in, R.raw.sound_5_th, R.raw.sound_5_vi));
            put("link", new SoundResourceSet(R.raw.media_link_classic, R.raw.media_link_female, R.raw.media_link_male, R.raw.media_link_cantonese, R.raw.sound_8_en, R.raw.sound_8_ma, R.raw.sound_8_ma_female, R.raw.sound_8_ma_male, R.raw.sound_8_in, R.raw.sound_8_th, R.raw.sound_8_vi));
            put("start", new SoundResourceSet(R.raw.media_start_classic, R.raw.media_start_female, R.raw.media_start_male, R.raw.media_start_cantonese, R.raw.sound_12_en, R.raw.sound_12_ma, R.raw.sound_12_ma_female, R.raw.sound_12_ma_male, R.raw.sound_12_in, R.raw.sound_12_th, R.raw.sound_12_vi));
            put("vote", new SoundResourceSet(R.raw.media_vote_classic, R.raw.media_vote_female, R.raw.media_vote_male, R.raw.media_vote_cantonese, R.raw.sound_18_en, R.raw.sound_18_ma, R.raw.sound_18_ma_female, R.raw.sound_18_ma_male, R.raw.sound_18_in, R.raw.sound_18_th, R.raw.sound_18_vi));
            put("assigned_role", new SoundResourceSet(R.raw.media_assgined_classic, R.raw.media_assgined_female, R.raw.media_assgined_male, R.raw.media_assigned_cantonese, R.raw.sound_1_en, R.raw.sound_1_ma, R.raw.sound_1_ma_female, R.raw.sound_1_ma_male, R.raw.sound_1_in, R.raw.sound_1_th, R.raw.sound_1_vi));
            put("boom", new SoundResourceSet(R.raw.media_boom_classic, R.raw.media_boom_female, R.raw.media_boom_male, R.raw.media_boom_cantonese, R.raw.sound_2_en, R.raw.sound_2_ma, R.raw.sound_2_ma_female, R.raw.sound_2_ma_male, R.raw.sound_2_in, R.raw.sound_2_th, R.raw.sound_2_vi));
            put("MEDIA_SEER_WOLF", new SoundResourceSet(R.raw.media_seer_wolf_classic, R.raw.media_seer_wolf_female, R.raw.media_seer_wolf_male, R.raw.media_seer_wolf_cantonese, R.raw.sound_14_en, R.raw.sound_14_ma, R.raw.sound_14_ma_female, R.raw.sound_14_ma_male, R.raw.sound_15_in, R.raw.sound_15_th, R.raw.sound_15_vi));
            put("MEDIA_SEER_WITCH_WOLF", new SoundResourceSet(R.raw.media_seer_witch_wolf_classic, R.raw.media_seer_witch_wolf_female, R.raw.media_seer_witch_wolf_male, R.raw.media_seer_witch_wolf_cantonese, R.raw.sound_11_en, R.raw.sound_11_ma, R.raw.sound_11_ma_female, R.raw.sound_11_ma_male, R.raw.sound_11_in, R.raw.sound_11_th, R.raw.sound_11_vi));
            put("MEDIA_SEER_GUARD_WOLF", new SoundResourceSet(R.raw.media_seer_guard_wolf_classic, R.raw.media_seer_guard_wolf_female, R.raw.media_seer_guard_wolf_male, R.raw.media_seer_guard_wolf_cantonese, R.raw.sound_10_en, R.raw.sound_10_ma, R.raw.sound_10_ma_female, R.raw.sound_10_ma_male, R.raw.sound_10_in, R.raw.sound_10_th, R.raw.sound_10_vi));
            put("MEDIA_SEER_GUARD_WITCH_WOLF", new SoundResourceSet(R.raw.media_seer_guard_witch_wolf_classic, R.raw.media_seer_guard_witch_wolf_female, R.raw.media_seer_guard_witch_wolf_male, R.raw.media_seer_guard_witch_wolf_cantonese, R.raw.sound_9_en, R.raw.sound_9_ma, R.raw.sound_9_ma_female, R.raw.sound_9_ma_male, R.raw.sound_9_in, R.raw.sound_9_th, R.raw.sound_9_vi));
            put("fight_away_result", new SoundResourceSet(R.raw.media_knight_justice_classic, R.raw.media_knight_justice_female, R.raw.media_knight_justice_male, R.raw.media_knight_justice_cantonese, R.raw.sound_7_en, R.raw.sound_7_ma, R.raw.sound_7_ma_female, R.raw.sound_7_ma_male, R.raw.sound_7_in, R.raw.sound_7_th, R.raw.sound_7_vi));
            put("take_away_result", new SoundResourceSet(-1, R.raw.media_hunter_last_words_female, R.raw.media_hunter_last_words_male, R.raw.media_hunter_last_words_cantonese, R.raw.sound_6_en, R.raw.sound_6_ma, R.raw.sound_6_ma_female, R.raw.sound_6_ma_male, R.raw.sound_6_in, R.raw.sound_6_th, R.raw.sound_6_vi));
            put("member_1_speak", new SoundResourceSet(R.raw.member_1_speak, R.raw.member_1_speak, R.raw.member_1_speak, R.raw.member_1_speak_cantonese, R.raw.sound_19_en, R.raw.sound_19_ma, R.raw.sound_19_ma_female, R.raw.sound_19_ma_male, R.raw.sound_19_in, R.raw.sound_19_th, R.raw.sound_19_vi));
            put("member_2_speak", new SoundResourceSet(R.raw.member_2_speak, R.raw.member_2_speak, R.raw.member_2_speak, R.raw.member_2_speak_cantonese, R.raw.sound_20_en, R.raw.sound_20_ma, R.raw.sound_20_ma_female, R.raw.sound_20_ma_male, R.raw.sound_20_in, R.raw.sound_20_th, R.raw.sound_20_vi));
            put("member_3_speak", new SoundResourceSet(R.raw.member_3_speak, R.raw.member_3_speak, R.raw.member_3_speak, R.raw.member_3_speak_cantonese, R.raw.sound_21_en, R.raw.sound_21_ma, R.raw.sound_21_ma_female, R.raw.sound_21_ma_male, R.raw.sound_21_in, R.raw.sound_21_th, R.raw.sound_21_vi));
            put("member_4_speak", new SoundResourceSet(R.raw.member_4_speak, R.raw.member_4_speak, R.raw.member_4_speak, R.raw.member_4_speak_cantonese, R.raw.sound_22_en, R.raw.sound_22_ma, R.raw.sound_22_ma_female, R.raw.sound_22_ma_male, R.raw.sound_22_in, R.raw.sound_22_th, R.raw.sound_22_vi));
            put("member_5_speak", new SoundResourceSet(R.raw.member_5_speak, R.raw.member_5_speak, R.raw.member_5_speak, R.raw.member_5_speak_cantonese, R.raw.sound_23_en, R.raw.sound_23_ma, R.raw.sound_23_ma_female, R.raw.sound_23_ma_male, R.raw.sound_23_in, R.raw.sound_23_th, R.raw.sound_23_vi));
            put("member_6_speak", new SoundResourceSet(R.raw.member_6_speak, R.raw.member_6_speak, R.raw.member_6_speak, R.raw.member_6_speak_cantonese, R.raw.sound_24_en, R.raw.sound_24_ma, R.raw.sound_24_ma_female, R.raw.sound_24_ma_male, R.raw.sound_24_in, R.raw.sound_24_th, R.raw.sound_24_vi));
            put("member_7_speak", new SoundResourceSet(R.raw.member_7_speak, R.raw.member_7_speak, R.raw.member_7_speak, R.raw.member_7_speak_cantonese, R.raw.sound_25_en, R.raw.sound_25_ma, R.raw.sound_25_ma_female, R.raw.sound_25_ma_male, R.raw.sound_25_in, R.raw.sound_25_th, R.raw.sound_25_vi));
            put("member_8_speak", new SoundResourceSet(R.raw.member_8_speak, R.raw.member_8_speak, R.raw.member_8_speak, R.raw.member_8_speak_cantonese, R.raw.sound_26_en, R.raw.sound_26_ma, R.raw.sound_26_ma_female, R.raw.sound_26_ma_male, R.raw.sound_26_in, R.raw.sound_26_th, R.raw.sound_26_vi));
            put("member_9_speak", new SoundResourceSet(R.raw.member_9_speak, R.raw.member_9_speak, R.raw.member_9_speak, R.raw.member_9_speak_cantonese, R.raw.sound_27_en, R.raw.sound_27_ma, R.raw.sound_27_ma_female, R.raw.sound_27_ma_male, R.raw.sound_27_in, R.raw.sound_27_th, R.raw.sound_27_vi));
            put("member_10_speak", new SoundResourceSet(R.raw.member_10_speak, R.raw.member_10_speak, R.raw.member_10_speak, R.raw.member_10_speak_cantonese, R.raw.sound_28_en, R.raw.sound_28_ma, R.raw.sound_28_ma_female, R.raw.sound_28_ma_male, R.raw.sound_28_in, R.raw.sound_28_th, R.raw.sound_28_vi));
            put("member_11_speak", new SoundResourceSet(R.raw.member_11_speak, R.raw.member_11_speak, R.raw.member_11_speak, R.raw.member_11_speak_cantonese, R.raw.sound_29_en, R.raw.sound_29_ma, R.raw.sound_29_ma_female, R.raw.sound_29_ma_male, R.raw.sound_29_in, R.raw.sound_29_th, R.raw.sound_29_vi));
            put("member_12_speak", new SoundResourceSet(R.raw.member_12_speak, R.raw.member_12_speak, R.raw.member_12_speak, R.raw.member_12_speak_cantonese, R.raw.sound_30_en, R.raw.sound_30_ma, R.raw.sound_30_ma_female, R.raw.sound_30_ma_male, R.raw.sound_30_in, R.raw.sound_30_th, R.raw.sound_30_vi));
            put("member_self_speak", new SoundResourceSet(R.raw.member_self_speak, R.raw.member_self_speak, R.raw.member_self_speak, R.raw.member_self_speak_cantonese, R.raw.sound_31_en, R.raw.sound_31_ma, R.raw.sound_31_ma_female, R.raw.sound_31_ma_male, R.raw.sound_31_in, R.raw.sound_31_th, R.raw.sound_31_vi));
            put("script1_1_start_v3", new SoundResourceSet(R.raw.script1_1_start_v3));
            put("script1_1_1_v3", new SoundResourceSet(R.raw.script1_1_1_v3));
            put("script1_3_1_v3", new SoundResourceSet(R.raw.script1_3_1_v3));
            put("script1_3_2_v4", new SoundResourceSet(R.raw.script1_3_2_v4));
            put("script1_4_1_v4", new SoundResourceSet(R.raw.script1_4_1_v4));
            put("script1_5_1_v3", new SoundResourceSet(R.raw.script1_5_1_v3));
            put("script1_5_2_v3", new SoundResourceSet(R.raw.script1_5_2_v3));
            put("script1_6_1_v3", new SoundResourceSet(R.raw.script1_6_1_v3));
        }
    };

    /**
     * Returns 0 for an unknown key or an unrecognised sound type. Callers treat any value of 0 or
     * below as "no bundled sound" and fall back to the URL.
     */
    public static int getMediaResourceId(String mediaType) {
        SoundResourceSet set = soundResourceMap.get(mediaType);
        if (set == null) {
            return 0;
        }
        switch (WindowUtils.getSoundType()) {
            case "SOUND_EN":
                return set.soundEn;
            case "SOUND_MLXY":
                return set.soundMlxy;
            case "SOUND_MLXY_FEMALE":
                return set.soundMlxyFemale;
            case "SOUND_MLXY_MALE":
                return set.soundMlxyMale;
            case "SOUND_IN":
                return set.soundIn;
            case "SOUND_TH":
                return set.soundTh;
            case "SOUND_VI":
                return set.soundVi;
            case "male":
                return set.male;
            case "female":
                return set.female;
            case "cantonese":
                return set.cantonese;
            case "classic":
                return set.classic;
            default:
                return 0;
        }
    }

    /**
     * A positive resource id always wins over the URL; the URL is used only when the id is 0 or
     * below and the URL is non-empty. An existing player is left untouched, which is why callers
     * release first. The prepared listener hands the player to startResourceMedia or
     * startUrlMedia.
     */
    private void playMedia(int resourceID, String mediaUrl, int duration) {
        try {
            if (resourceID > 0) {
                logInfo("playMedia: " + hashCode());
                try {
                    if (mediaPlayer == null) {

                        logInfo("playMedia: mediaPlayer ==null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), resourceID);
                        mediaPlayer.setOnPreparedListener((mp) -> startResourceMedia(duration, mp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(mediaUrl)) {
                try {
                    if (mediaPlayer == null) {
                        logInfo("playMedia: mediaPlayer is null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(mediaUrl));
                        mediaPlayer.setOnPreparedListener((mp) -> startUrlMedia(duration, mp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to playMedia except that the prepared callbacks also apply the given volume to
     * both channels.
     */
    private void playMediaWithVolume(int resourceID, String mediaUrl, int duration, float volume) {


        try {
            if (resourceID > 0) {
                logInfo("playMedia: " + hashCode());
                try {
                    if (mediaPlayer == null) {

                        logInfo("playMedia: mediaPlayer ==null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), resourceID);
                        mediaPlayer.setOnPreparedListener((mp) -> startResourceMediaWithVolume(volume, duration, mp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(mediaUrl)) {
                try {
                    if (mediaPlayer == null) {
                        logInfo("playMedia: mediaPlayer is null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(mediaUrl));
                        mediaPlayer.setOnPreparedListener((mp) -> startUrlMediaWithVolume(volume, duration, mp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the prepared player, routes it to the music stream, starts it and schedules its
     * release. With a duration of 0 the player remains until a stop, a leave or a new cue releases
     * it.
     */
    private void startResourceMedia(int duration, MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.start();
        releaseMediaWithDelay(duration);
    }

    /**
     * The URL variant behaves the same way as the resource variant; the two are kept separate only
     * so the listeners read clearly.
     */
    private void startUrlMedia(int duration, MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.start();
        releaseMediaWithDelay(duration);
    }

    /**
     * The volume is set right after start and applied equally to the left and right channels.
     */
    private void startResourceMediaWithVolume(float volume, int duration, MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.start();
        this.mediaPlayer.setVolume(volume, volume);
        logInfo(" ===== " + volume);
        releaseMediaWithDelay(duration);
    }

    private void startUrlMediaWithVolume(float volume, int duration, MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.start();
        this.mediaPlayer.setVolume(volume, volume);
        logInfo(" ===== " + volume);
        releaseMediaWithDelay(duration);

    }

    /**
     * Unlike playMedia, this builds the player from a URL data source and prepares it
     * asynchronously, so the call returns at once. Playback starts in the prepared listener, and
     * the completion listener releases the player when the stream ends. An empty URL is ignored.
     */
    private void playUrlMedia(String mediaUrl, int duration) {
        logInfo("enter playUrlMedia, url is " + mediaUrl + ", duration is " + duration);
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        try {
            if (mediaPlayer == null) {
                logInfo("playUrlMedia: mediaPlayer is null create one");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mediaUrl);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(this::onUrlMediaCompletion);
                mediaPlayer.setOnPreparedListener((MediaPlayer mp) -> startUrlMediaWithDuration(duration, mp));
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "" + e);
        }
    }

    private void onUrlMediaCompletion(MediaPlayer mp) {
        logInfo("playUrlMedia completion");
        releaseMediaPlayer();
    }

    /**
     * A duration of 0 or below schedules nothing, so the stream runs until the completion listener
     * releases it. A positive duration cuts playback off early when the stream is longer.
     */
    private void startUrlMediaWithDuration(int duration, MediaPlayer mp) {
        mediaPlayer = mp;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        if (duration > 0) {
            releaseMediaWithDelay(duration);
        }
    }

    /**
     * Prefixes each message with the current thread name, so logs show whether a step ran on the
     * socket thread or elsewhere.
     */
    private static void logInfo(String msg) {
        Logger.info(TAG, "[" + Thread.currentThread().getName() + "]:" + msg);
    }

    /**
     * Does nothing when no player exists. It stops the player only while it is playing, but always
     * releases it. The field is cleared and safeHandler released even if stop or release throws,
     * so a failure never leaves a stale player blocking the next cue.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                logInfo("release: MediaPlayer release");
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error(TAG, "" + e);
            }
            mediaPlayer = null;
            safeHandler.release();
        }
    }

    /**
     * The duration is passed unchanged to safeHandler.postDelayed. A value of 0 or below schedules
     * no release.
     */
    private void releaseMediaWithDelay(int duration) {
        logInfo("releaseMediaWithDuration " + duration);
        if (duration > 0) {
            safeHandler.postDelayed(this::releaseMediaPlayer, duration);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logInfo("onCreate[" + hashCode() + "]");

        /**
         * Android 12 及以上在后台启动前台服务可能抛出 ForegroundServiceStartNotAllowedException
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and later the foreground start can be refused when the service starts from
            // the background. The exception is dropped; the service keeps running, and the reboot
            // action can try again.
            try {
                setForegroundService();
            }  catch (ForegroundServiceStartNotAllowedException e) {

            }
        } else {
            setForegroundService();
        }

        // The service is passed as both constructor arguments. The same manager is shared with the
        // notify handler below and receives the background and foreground actions.
        floatWindowManager = new GlobalFloatWindowManager(this, this);

        // The handler list is rebuilt for each service instance, and destroyServerHandlers empties
        // it in onDestroy.
        serverHandlers = new ArrayList<IGlobalServiceHandler>();
        serverHandlers.add(new PrivateRoomGlobalServiceHandler(this));
        serverHandlers.add(new ServerNotifyGlobalServiceHandler(this,floatWindowManager));


        // Registers this instance with the engine singleton; onDestroy undoes it with
        // unBindGlobalService.
        GlobalSocketEngine.INSTANCE.bindGlobalService(this);
    }

    /**
     * The notification id is this instance's hashCode, so repeated calls reuse the same
     * notification. On API 34 and later, the microphone type is requested only when RECORD_AUDIO
     * is granted and the app is on top. Example: onCreate runs while appOnTop is still false, so
     * the first call requests media playback only, and a later reboot action can add the
     * microphone type.
     */
    public void setForegroundService() {
        logInfo("setForegroundService");
        try {
            int id = hashCode();
            Notification notification = NotificationUtils.createForegroundNotification(this, id);
            // 34 is the Android 14 API level, where startForeground must name the foreground
            // service types being used.
            if (Build.VERSION.SDK_INT >= 34) {

                if (ContextCompat.checkSelfPermission(MainApplication.getInstance(), Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED  &&  appOnTop) {
                    foregroundStarted = true;
                    startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                            | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }
            } else {
                startForeground(id, notification);
            }
        } catch (Exception e) {
            // ignore me
        }

    }

    /**
     * Tears down in order: float window, handlers, socket, engine binding, then pending delayed
     * releases. With no client still bound, it then kills the whole app process.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        logInfo("onDestroy[" + hashCode() + "]");
        foregroundStarted = false;
        floatWindowManager.destroy();
        destroyServerHandlers();
        destroyGlobalSocket();
        GlobalSocketEngine.INSTANCE.unBindGlobalService();
        safeHandler.release();
        if (bindCount == 0) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                ReportEventUtils.reportAppExit(MainApplication.getInstance());
            } catch (Exception e) {

            }
        }
    }

    /**
     * First setup clears the engine state and starts it through initWithOutServer(false), then
     * marks the socket as set up. If it is already set up, it destroys the socket and calls itself
     * once; the recursion stops because destroyGlobalSocket resets the flag.
     */
    private void setUpGlobalSocket() {
        logInfo("setUpGlobalSocket");
        if (socketNeedsSetup) {
            setUpGlobalSocketInner();
            GlobalSocketEngine ge = GlobalSocketEngine.INSTANCE;
            ge.clearState();
            ge.initWithOutServer(false);
            socketNeedsSetup = false;
        } else {
            destroyGlobalSocket();
            setUpGlobalSocket();
        }
    }

    /**
     * Used by the server-change path, which starts the engine with the server config sent by the
     * server instead of initWithOutServer.
     */
    private void setUpGlobalSocketWithConfig(SocketEngineConfig config) {
        logInfo("setUpGlobalSocket with Config");
        if (socketNeedsSetup) {
            setUpGlobalSocketInner();
            GlobalSocketEngine ge = GlobalSocketEngine.INSTANCE;
            ge.initWithServer(config);
            socketNeedsSetup = false;
        } else {
            destroyGlobalSocket();
            setUpGlobalSocketWithConfig(config);
        }
    }

    /**
     * Only clears the engine state; it is shared by both setup paths.
     */
    private void setUpGlobalSocketInner() {
        logInfo("setUpGlobalSocketInner");
        GlobalSocketEngine ge = GlobalSocketEngine.INSTANCE;
        ge.clearState();
    }

    /**
     * startForegroundService requires the service to call startForeground soon after creation,
     * which onCreate does through setForegroundService. No action extra is set, so onStartCommand
     * only returns START_STICKY.
     */
    public static void startGlobalService(Context context) {
        Intent intent = new Intent(context, GlobalService.class);
        ContextCompat.startForegroundService(context, intent);
        logInfo("startGlobalService");
    }

    /**
     * The init action builds the socket and sets the GlobalUserState flag that the check action
     * later depends on.
     */
    public static void sendGlobalInit(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(globalActionKey, globalInitAction);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a plain Binder with no methods, so binding serves only to keep the service alive and
     * to count clients.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        ++bindCount;
        logInfo("onBind " + bindCount);
        return new Binder();
    }

    /**
     * When the last client leaves, the notification is removed and the service stops itself.
     * Returning true makes later binds arrive through onRebind, which keeps bindCount balanced.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        --bindCount;
        logInfo("onUnbind " + bindCount);
        if (bindCount == 0) {
            stopForeground(true);
            stopSelf();
        }
        return true;
    }

    /**
     * Mirrors onBind so that rebinding clients are counted as well.
     */
    @Override
    public void onRebind(Intent intent) {
        ++bindCount;
        logInfo("onRebind " + bindCount);
        super.onRebind(intent);
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed and call this with a
     * null intent, which the null check handles as a no-op.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getStringExtra(globalActionKey);
            logInfo("onStartCommand: action=" + action);
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, globalInitAction)) {
                    logInfo("onStartCommand: Global init");
                    setUpGlobalSocket();
                    GlobalUserState.getGlobalState().setGlobalSocketInit(true);
                } else if (TextUtils.equals(action, globalDestroyAction)) {
                    logInfo("onStartCommand: Global destroy");
                    destroyGlobalSocket();
                    GlobalUserState.getGlobalState().setGlobalSocketInit(false);
                } else if (TextUtils.equals(action, appInBackgroundAction)) {
                    if(floatWindowManager != null){
                        floatWindowManager.appInBackGround();
                    }
                    GlobalSocketEngine.INSTANCE.updateSocketIsFront(false);
                    appOnTop = false;
                } else if (TextUtils.equals(action, appOnTopAction)) {
                    if(floatWindowManager != null){
                        floatWindowManager.appOnTop();
                    }
                    GlobalSocketEngine.INSTANCE.updateSocketIsFront(true);
                    appOnTop = true;
                } else if (TextUtils.equals(action, soloSingMusicAction)) {
                    // Music handling runs on the socket thread, so creating the player and writing
                    // the field happen off the main thread.
                    postToSocketThread(() -> playSoloSingMusic(intent));
                } else if (TextUtils.equals(action, globalBackgroundMusicAction)) {
                    postToSocketThread(() -> playBackgroundMusic(intent));
                } else if (TextUtils.equals(action, globalServiceCheckAction)) {
                    // The check rebuilds the socket only when init has run and the engine reports
                    // no socket; before init it only logs.
                    if (GlobalUserState.getGlobalState().isGlobalSocketInit()) {
                        if (GlobalSocketEngine.INSTANCE.isSocketExist()) {
                            logInfo("onStartCommand: g is Exist");
                        } else {
                            logInfo("onStartCommand: g is not Exist");
                            setUpGlobalSocket();
                        }
                    } else {
                        logInfo("onStartCommand: g never init");
                    }
                } else if (TextUtils.equals(action, globalServiceRebootAction)) {
                    // On API levels below 34 this is always true, so every reboot re-posts the
                    // foreground notification.
                    if (!foregroundStarted) {
                        setForegroundService();
                    }
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Implements IGlobalService: the send is posted to the socket thread instead of running on the
     * caller's thread.
     */
    @Override
    public void sendMessage(String type, String payload) {
        postToSocketThread(() -> sendSocketMessage(type, payload));
    }

    /**
     * Response events are ignored here; only message events are handled.
     */
    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {
        // Entry point from the engine; the actual handling runs on the socket thread.
        postToSocketThread(() -> handleGlobalSocketMessage(event));
    }

    /**
     * The connection state callbacks from here down take no action in this service.
     */
    @Override
    public void onSocketReconnecting() {

    }

    @Override
    public void onSocketDisconnected() {

    }

    @Override
    public void onSocketClosed(int errorCode, String message) {

    }

    @Override
    public void onSocketReconnected() {

    }

    @Override
    public void onSocketConnecting() {

    }

    @Override
    public void onSocketConnected() {

    }

    /**
     * On Android 8 and later, startService from the background can throw. The exception is
     * printed, and in that case this background notice does not reach the service.
     */
    public static void sendAppInBackground(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(globalActionKey, appInBackgroundAction);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the on-top notice, which also updates appOnTop so a later foreground restart can
     * request the microphone type.
     */
    public static void sendAppOnTop(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(globalActionKey, appOnTopAction);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
