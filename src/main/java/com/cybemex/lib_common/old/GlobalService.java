/*
 * Runs a long-lived Android service that owns the app-wide socket connection, routes server
 * messages to registered handlers, plays short sound cues or streamed audio, and keeps itself in
 * the foreground with a notification. Callers use the static helpers, which start the service with
 * an intent extra that onStartCommand dispatches. Callers can also bind to it, and bindCount
 * tracks those clients. The socket lives in the GlobalSocketEngine singleton; socketReleased
 * records whether it is currently set up. Message handling and media work are posted onto the
 * engine's queue. The single mediaPlayer field is shared by every playback path, and
 * delayedTaskQueue holds the timers that stop a clip after its duration.
 */
package com.cybemex.lib_common.old;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.config2.PairCallback;
import app.config2.WindowUtils;

import logging.Logger2;

import com.cybemex.lib_common.MiniGameGlobalServiceHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ServerNotifyGlobalServiceHandler;
import com.cybemex.lib_common.component.BaseService;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.engine.SocketEngineConfig;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dispatch2.MainThreadPoster;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.UiThread2;

import app.util4.AppInfo;
import app.util4.JsonUtils;

/**
 * Serves two roles: as a PairCallback it forwards event/data pairs to the socket through the
 * engine queue, and as a SocketEngineListener it receives the engine's server events, of which
 * only onServerMessageEvent is acted on.
 */
public class GlobalService extends BaseService implements PairCallback, SocketEngine.SocketEngineListener {

    /**
     * Intent extra key read by onStartCommand; each ACTION_ value below is a possible value for
     * it, except the two server-message constants.
     */
    public static final String EXTRA_ACTION = "global_action";
    public static final String ACTION_INIT = "global_init";
    public static final String ACTION_DESTROY = "global_destroy";
    public static final String ACTION_BACKGROUND_MUSIC = "global_background_music";
    public static final String ACTION_SOLO_SING_MUSIC = "GLOBAL_SOLO_SING_MUSIC";
    public static final String ACTION_APP_IN_BACKGROUND = "app_in_background";
    public static final String ACTION_APP_ON_TOP = "app_on_top";
    public static final String ACTION_SERVICE_CHECK = "global_service_check";

    /**
     * Compared against ServerMessageEvent.type in handleServerMessage, not against the intent
     * action extra.
     */
    public static final String ACTION_NOTIFY_SERVER = "notify_server";

    /**
     * Payload "type" that, together with ACTION_NOTIFY_SERVER, makes the service rebuild its
     * socket with the server config carried in the message.
     */
    public static final String ACTION_CHANGE_SERVER = "change_server";

    public static final String TAG5 = "GlobalService";

    /**
     * Maps a cue name (the media "type" sent in an intent) to its per-language raw resource ids;
     * filled once in the static initializer and read only through getSoundResId.
     */
    public static final Map<String, SoundResIds> soundResTable = new HashMap();

    /**
     * Created in onCreate and passed to one of the server handlers; onStartCommand null-checks it
     * before use.
     */
    public GlobalFloatWindowManager floatWindowManager;

    /**
     * Stays null until onCreate fills it; destroyServerHandlers empties it but leaves the list
     * object in place.
     */
    public List<IGlobalServiceHandler> serverHandlers = null;

    /**
     * True whenever no socket has been set up through this service; the setUp methods read it to
     * decide whether they must destroy an existing socket first.
     */
    public boolean socketReleased = true;

    /**
     * The one active player: while it is non-null, playMedia and playUrlMedia start nothing new,
     * so callers release it first. releaseMediaPlayer sets it back to null.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Holds the delayed "stop after durMs" timers; releaseMediaPlayer and onDestroy clear it so an
     * old timer cannot stop later playback.
     */
    public final MainThreadPoster delayedTaskQueue = new MainThreadPoster();

    /**
     * Incremented in onBind and onRebind, decremented in onUnbind; reaching zero stops the
     * service, and a zero count in onDestroy ends the process.
     */
    public int bindCount = 0;

    /**
     * Delivers ACTION_APP_IN_BACKGROUND through startService; any exception from starting the
     * service is logged and swallowed, so the caller never sees it.
     */
    public static void notifyAppInBackground(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(EXTRA_ACTION, ACTION_APP_IN_BACKGROUND);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    public static void notifyAppOnTop(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(EXTRA_ACTION, ACTION_APP_ON_TOP);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; each successful bind reaches
     * onBind and raises bindCount.
     */
    public static void bindGlobalService(Context context, ServiceConnection connection) {
        context.bindService(new Intent(context, GlobalService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the service to verify its socket: it is rebuilt only if it was initialised earlier and
     * the engine reports that it no longer exists.
     */
    public static void checkGlobalService(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(EXTRA_ACTION, ACTION_SERVICE_CHECK);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * Tears down only the socket and clears the global init flag; the service itself keeps
     * running.
     */
    public static void destroyGlobalService(Context context) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(EXTRA_ACTION, ACTION_DESTROY);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * Destroying first sets socketReleased, so setUpGlobalSocketWithConfig goes straight to
     * initialising with the new config instead of taking its destroy-and-retry path.
     */
    private void restartSocketWithConfig(SocketEngineConfig config) {
        destroyGlobalSocket();
        setUpGlobalSocketWithConfig(config);
    }

    //处理gSocket 收到 server返回的 消息
    private void handleServerMessage(ServerMessageEvent event) {
        // Events coming from any socket other than the one tagged "global" are ignored entirely.
        if (TextUtils.equals(event.getFromSocketType(), "global")) {
            String payloadType = event.payload.optString("type");
            // A payload without a "type" string is dropped before any handler sees it.
            if (TextUtils.isEmpty(payloadType)) {
                // is not dispose
                return;
            }
            // A server-switch instruction is consumed here and never reaches the handlers. The
            // restart is posted to the UI thread rather than run on the engine queue this method
            // executes on.
            if (TextUtils.equals(event.type, ACTION_NOTIFY_SERVER) &&
                    TextUtils.equals(payloadType, ACTION_CHANGE_SERVER)) {
                JSONObject data = event.payload.optJSONObject("data");
                // The "data" object is converted by Gson field by field into the
                // SocketEngineConfig used to reconnect.
                final SocketEngineConfig config = JsonUtils.getGson().fromJson(data.toString(), SocketEngineConfig.class);
                UiThread2.postSafely(() -> {
                    restartSocketWithConfig(config);
                });
                return;
            }
            // Each handler whose isCareType accepts event.type receives the payload type and the
            // full payload JSON text. For example, an event of type "notify_server" whose payload
            // type is "x" goes to every handler that cares about "notify_server". An exception
            // from one handler is logged and skips the handlers after it.
            try {
                for (IGlobalServiceHandler handler : serverHandlers) {
                    if (handler.isCareType(event.type)) {
                        handler.handleMessage(payloadType, event.payload.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(TAG5, "" + e);
            }
        }
    }

    /**
     * Runs on the engine queue. "STOP_MEDIA" stops playback. "PLAY_MEDIA" streams the intent URL
     * through playUrlMedia, which does nothing while a player already exists. Any other non-empty
     * type is treated as a cue name: the current player is released and the cue's localized clip
     * is played.
     */
    private void handleSoloSingIntent(Intent intent) {
        try {
            String type = IntentExtras.getMediaType(intent);
            String url = IntentExtras.getMediaUrl(intent);
            int durMs = IntentExtras.getMediaDurTime(intent);
            if (TextUtils.equals(type, "STOP_MEDIA")) {
                log("run: stop media");
                releaseMediaPlayer();
            } else if (TextUtils.equals(type, "PLAY_MEDIA")) {
                playUrlMedia(url, durMs);
            } else if (!TextUtils.isEmpty(type)) {
                log("run: play media");
                if (mediaPlayer != null) {
                    releaseMediaPlayer();
                }
                // An unknown cue name or an unmatched language setting yields resource id 0, and
                // playMedia then falls back to the URL.
                playMedia(getSoundResId(type), url, durMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * Same dispatch as the solo-sing path, except "leave" also stops playback and there is no
     * streaming branch; the URL is used only when the cue has no resource.
     */
    private void handleBackgroundMusicIntent(Intent intent) {
        try {
            String type = IntentExtras.getMediaType(intent);
            String url = IntentExtras.getMediaUrl(intent);
            int durMs = IntentExtras.getMediaDurTime(intent);
            if (TextUtils.equals(type, "STOP_MEDIA")) {
                log("run: stop media");
                releaseMediaPlayer();
            } else if (type.equals("leave")) {
                log("run: Leaving room");
                releaseMediaPlayer();
            } else if (!TextUtils.isEmpty(type)) {
                log("run: play media");
                if (mediaPlayer != null) {
                    releaseMediaPlayer();
                }
                playMedia(getSoundResId(type), url, durMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, so playback starts immediately,
     * followed by the optional stop timer.
     */
    private void onSoundPrepared(int durMs, MediaPlayer mp) {
        mediaPlayer = mp;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        releaseMediaWithDuration(durMs);
    }

    /**
     * Resource-clip counterpart of onSoundPrepared with the same steps: store the player, route it
     * to the music stream, start it and schedule the duration stop.
     */
    private void onResPrepared(int durMs, MediaPlayer mp) {
        mediaPlayer = mp;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        releaseMediaWithDuration(durMs);
    }

    /**
     * Releasing on natural completion clears mediaPlayer, so the next play request is not blocked
     * by a finished player.
     */
    private void onUrlMediaCompletion(MediaPlayer mp) {
        log("playUrlMedia completion");
        releaseMediaPlayer();
    }

    /**
     * Invoked asynchronously after prepareAsync. With durMs of 0 or less, the stream plays until
     * it completes on its own.
     */
    private void onUrlMediaPrepared(int durMs, MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
        if (durMs > 0) {
            releaseMediaWithDuration(durMs);
        }
    }

    //静态发送SOCKET 消息方法
    public static void sendSocketMessage(String event, String data) {
        // Static so code without a service instance can send; the message goes straight to the
        // engine singleton.
        GlobalSocketEngine.INSTANCE.sendMessage(event, data);
    }

    /**
     * Prefixes the calling thread's name, for example "[main]:enter playMedia", which shows
     * whether work ran on the UI thread or the engine's thread.
     */
    public static void log(String message) {
        String tag = GlobalService.class.getSimpleName();
        Logger2.d(tag, "[" + Thread.currentThread().getName() + "]:" + message);
    }


    /**
     * 给你一个Context 试试 startForegroundService()！！！
     */
    public static void startForegroundService(Context context) {
        // The intent carries no action extra, so onStartCommand dispatches nothing. The service
        // comes up, and onCreate posts the foreground notification that a foreground start
        // requires.
        final Intent intent = new Intent(context, GlobalService.class);
        ContextCompat.startForegroundService(context, intent);
        log("startGlobalService");
    }

    /**
     * 根据Context Start一个 GlobalService
     */
    public static void initGlobalService(Context context) {
        // ACTION_INIT makes onStartCommand set up the socket without a server config and mark the
        // global socket as initialised.
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra(EXTRA_ACTION, ACTION_INIT);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * 同上 Unbind Service
     */
    public static void unbindGlobalService(Context context, ServiceConnection connection) {
        // Triggers onUnbind, which lowers bindCount and stops the service when it reaches zero.
        context.unbindService(connection);
    }

    /**
     * Setting socketReleased after destroying lets the next setUp call initialise directly instead
     * of destroying again.
     */
    public final void destroyGlobalSocket() {
        log("destroyGlobalSocket");
        RxToolKit.publish(this);
        GlobalSocketEngine.INSTANCE.destroy();
        socketReleased = true;
    }

    /**
     * Each handler is destroyed and then removed; the list remains non-null, so later server
     * messages loop over an empty list.
     */
    public final void destroyServerHandlers() {
        log("destroyServerHandlers");
        if (serverHandlers != null) {
            for (IGlobalServiceHandler handler : serverHandlers) {
                handler.destroy();
            }
            serverHandlers.clear();
        }
    }

    /**
     * Raw resource ids of one cue in each supported voice or language; getSoundResId picks one
     * field according to the current sound setting.
     */
    public static class SoundResIds {
        public int english;
        public int mlxy;
        public int mlxyFemale;
        public int mlxyMale;
        public int indonesian;
        public int thai;
        public int vietnamese;

        /**
         * Uses the same clip for every language, for cues that have a single recording.
         */
        public SoundResIds(int id) {
            this.english = id;
            this.mlxy = id;
            this.mlxyFemale = id;
            this.mlxyMale = id;
            this.indonesian = id;
            this.thai = id;
            this.vietnamese = id;
        }

        /**
         * One clip per language, in the same order as the fields.
         */
        public SoundResIds(int english, int mlxy, int mlxy_female, int mlxy_male, int indonesian, int thai, int vietnamese) {
            this.english = english;
            this.mlxy = mlxy;
            this.mlxyFemale = mlxy_female;
            this.mlxyMale = mlxy_male;
            this.indonesian = indonesian;
            this.thai = thai;
            this.vietnamese = vietnamese;
        }
    }

    static {
        // Keys must match the media "type" strings that callers send; a type missing here plays
        // nothing unless a URL is supplied.
        soundResTable.put("assigned_role", new SoundResIds(R.raw.sound_1_en, R.raw.sound_1_ma, R.raw.sound_1_ma_female, R.raw.sound_1_ma_male, R.raw.sound_1_in, R.raw.sound_1_th, R.raw.sound_1_vi));
        soundResTable.put("boom", new SoundResIds(R.raw.sound_2_en, R.raw.sound_2_ma, R.raw.sound_2_ma_female, R.raw.sound_2_ma_male, R.raw.sound_2_in, R.raw.sound_2_th, R.raw.sound_2_vi));
        soundResTable.put("GAMEOVER_CUPID_WIN", new SoundResIds(R.raw.sound_3_en, R.raw.sound_3_ma, R.raw.sound_3_ma_female, R.raw.sound_3_ma_male, R.raw.sound_3_in, R.raw.sound_3_th, R.raw.sound_3_vi));
        soundResTable.put("GAMEOVER_PEOPLE_WIN", new SoundResIds(R.raw.sound_4_en, R.raw.sound_4_ma, R.raw.sound_4_ma_female, R.raw.sound_4_ma_male, R.raw.sound_4_in, R.raw.sound_4_th, R.raw.sound_4_vi));
        soundResTable.put("GAMEOVER_WOLF_WIN", new SoundResIds(R.raw.sound_5_en, R.raw.sound_5_ma, R.raw.sound_5_ma_female, R.raw.sound_5_ma_male, R.raw.sound_5_in, R.raw.sound_5_th, R.raw.sound_5_vi));
        soundResTable.put("take_away_result", new SoundResIds(R.raw.sound_6_en, R.raw.sound_6_ma, R.raw.sound_6_ma_female, R.raw.sound_6_ma_male, R.raw.sound_6_in, R.raw.sound_6_th, R.raw.sound_6_vi));
        soundResTable.put("fight_away_result", new SoundResIds(R.raw.sound_7_en, R.raw.sound_7_ma, R.raw.sound_7_ma_female, R.raw.sound_7_ma_male, R.raw.sound_7_in, R.raw.sound_7_th, R.raw.sound_7_vi));
        soundResTable.put("link", new SoundResIds(R.raw.sound_8_en, R.raw.sound_8_ma, R.raw.sound_8_ma_female, R.raw.sound_8_ma_male, R.raw.sound_8_in, R.raw.sound_8_th, R.raw.sound_8_vi));
        soundResTable.put("MEDIA_SEER_GUARD_WITCH_WOLF", new SoundResIds(R.raw.sound_9_en, R.raw.sound_9_ma, R.raw.sound_9_ma_female, R.raw.sound_9_ma_male, R.raw.sound_9_in, R.raw.sound_9_th, R.raw.sound_9_vi));
        soundResTable.put("MEDIA_SEER_GUARD_WOLF", new SoundResIds(R.raw.sound_10_en, R.raw.sound_10_ma, R.raw.sound_10_ma_female, R.raw.sound_10_ma_male, R.raw.sound_10_in, R.raw.sound_10_th, R.raw.sound_10_vi));
        soundResTable.put("MEDIA_SEER_WITCH_WOLF", new SoundResIds(R.raw.sound_11_en, R.raw.sound_11_ma, R.raw.sound_11_ma_female, R.raw.sound_11_ma_male, R.raw.sound_11_in, R.raw.sound_11_th, R.raw.sound_11_vi));
        soundResTable.put("start", new SoundResIds(R.raw.sound_12_en, R.raw.sound_12_ma, R.raw.sound_12_ma_female, R.raw.sound_12_ma_male, R.raw.sound_12_in, R.raw.sound_12_th, R.raw.sound_12_vi));
        soundResTable.put("SUNSET_NORMAL_PEOPLE", new SoundResIds(R.raw.sound_13_en, R.raw.sound_13_ma, R.raw.sound_13_ma_female, R.raw.sound_13_ma_male, R.raw.sound_14_in, R.raw.sound_14_th, R.raw.sound_14_vi));
        soundResTable.put("MEDIA_SEER_WOLF", new SoundResIds(R.raw.sound_14_en, R.raw.sound_14_ma, R.raw.sound_14_ma_female, R.raw.sound_14_ma_male, R.raw.sound_15_in, R.raw.sound_15_th, R.raw.sound_15_vi));
        soundResTable.put("sunup", new SoundResIds(R.raw.sound_16_en, R.raw.sound_16_ma, R.raw.sound_16_ma_female, R.raw.sound_16_ma_male, R.raw.sound_16_in, R.raw.sound_16_th, R.raw.sound_16_vi));
        soundResTable.put("apply", new SoundResIds(R.raw.sound_17_en, R.raw.sound_17_ma, R.raw.sound_17_ma_female, R.raw.sound_17_ma_male, R.raw.sound_17_in, R.raw.sound_17_th, R.raw.sound_17_vi));
        soundResTable.put("vote", new SoundResIds(R.raw.sound_18_en, R.raw.sound_18_ma,  R.raw.sound_18_ma_female, R.raw.sound_18_ma_male, R.raw.sound_18_in, R.raw.sound_18_th, R.raw.sound_18_vi));
        soundResTable.put("member_1_speak", new SoundResIds(R.raw.sound_19_en, R.raw.sound_19_ma,  R.raw.sound_19_ma_female, R.raw.sound_19_ma_male, R.raw.sound_19_in, R.raw.sound_19_th, R.raw.sound_19_vi));
        soundResTable.put("member_2_speak", new SoundResIds(R.raw.sound_20_en, R.raw.sound_20_ma, R.raw.sound_20_ma_female, R.raw.sound_20_ma_male,R.raw.sound_20_in, R.raw.sound_20_th, R.raw.sound_20_vi));
        soundResTable.put("member_3_speak", new SoundResIds(R.raw.sound_21_en, R.raw.sound_21_ma, R.raw.sound_21_ma_female,R.raw.sound_21_ma_male,R.raw.sound_21_in, R.raw.sound_21_th, R.raw.sound_21_vi));
        soundResTable.put("member_4_speak", new SoundResIds(R.raw.sound_22_en, R.raw.sound_22_ma,  R.raw.sound_22_ma_female,R.raw.sound_22_ma_male,R.raw.sound_22_in, R.raw.sound_22_th, R.raw.sound_22_vi));
        soundResTable.put("member_5_speak", new SoundResIds(R.raw.sound_23_en, R.raw.sound_23_ma,  R.raw.sound_23_ma_female,R.raw.sound_23_ma_male,R.raw.sound_23_in, R.raw.sound_23_th, R.raw.sound_23_vi));
        soundResTable.put("member_6_speak", new SoundResIds(R.raw.sound_24_en, R.raw.sound_24_ma,  R.raw.sound_24_ma_female,R.raw.sound_24_ma_male,R.raw.sound_24_in, R.raw.sound_24_th, R.raw.sound_24_vi));
        soundResTable.put("member_7_speak", new SoundResIds(R.raw.sound_25_en, R.raw.sound_25_ma,  R.raw.sound_25_ma_female,R.raw.sound_25_ma_male,R.raw.sound_25_in, R.raw.sound_25_th, R.raw.sound_25_vi));
        soundResTable.put("member_8_speak", new SoundResIds(R.raw.sound_26_en, R.raw.sound_26_ma,  R.raw.sound_26_ma_female,R.raw.sound_26_ma_male,R.raw.sound_26_in, R.raw.sound_26_th, R.raw.sound_26_vi));
        soundResTable.put("member_9_speak", new SoundResIds(R.raw.sound_27_en, R.raw.sound_27_ma, R.raw.sound_27_ma_female,R.raw.sound_27_ma_male,R.raw.sound_27_in, R.raw.sound_27_th, R.raw.sound_27_vi));
        soundResTable.put("member_10_speak", new SoundResIds(R.raw.sound_28_en,R.raw.sound_28_ma,  R.raw.sound_28_ma_female,R.raw.sound_28_ma_male,R.raw.sound_28_in, R.raw.sound_28_th, R.raw.sound_28_vi));
        soundResTable.put("member_11_speak", new SoundResIds(R.raw.sound_29_en, R.raw.sound_29_ma, R.raw.sound_29_ma_female,R.raw.sound_29_ma_male,R.raw.sound_29_in, R.raw.sound_29_th, R.raw.sound_29_vi));
        soundResTable.put("member_12_speak", new SoundResIds(R.raw.sound_30_en,R.raw.sound_30_ma,  R.raw.sound_30_ma_female,R.raw.sound_30_ma_male,R.raw.sound_30_in, R.raw.sound_30_th, R.raw.sound_30_vi));
        soundResTable.put("member_self_speak", new SoundResIds(R.raw.sound_31_en, R.raw.sound_31_ma,  R.raw.sound_31_ma_female,R.raw.sound_31_ma_male,R.raw.sound_31_in, R.raw.sound_31_th, R.raw.sound_31_vi));
        // The script and ROB_SING cues use the single-clip constructor, so they sound the same in
        // every language.
        soundResTable.put("script1_1_start_v3", new SoundResIds(R.raw.script1_1_start_v3));
        soundResTable.put("script1_1_1_v3", new SoundResIds(R.raw.script1_1_1_v3));
        soundResTable.put("script1_3_1_v3", new SoundResIds(R.raw.script1_3_1_v3));
        soundResTable.put("script1_3_2_v4", new SoundResIds(R.raw.script1_3_2_v4));
        soundResTable.put("script1_4_1_v4", new SoundResIds(R.raw.script1_4_1_v4));
        soundResTable.put("script1_5_1_v3", new SoundResIds(R.raw.script1_5_1_v3));
        soundResTable.put("script1_5_2_v3", new SoundResIds(R.raw.script1_5_2_v3));
        soundResTable.put("script1_6_1_v3", new SoundResIds(R.raw.script1_6_1_v3));
        soundResTable.put("ROB_SING_IN", new SoundResIds(R.raw.rob_sing_in));
        soundResTable.put("ROB_SING_GO", new SoundResIds(R.raw.rob_sing_go));
        soundResTable.put("ROB_SING_SUCCEED", new SoundResIds(R.raw.rob_sing_succeed));
        soundResTable.put("ROB_SING_FAIL", new SoundResIds(R.raw.rob_sing_fail));
        soundResTable.put("ROB_SING_FULL", new SoundResIds(R.raw.rob_sing_full));
        soundResTable.put("ROB_SING_NEXT", new SoundResIds(R.raw.rob_sing_next));
        soundResTable.put("ROB_SING_COME_ON", new SoundResIds(R.raw.rob_sing_come_on));
        soundResTable.put("ROB_SING_NO_ONE", new SoundResIds(R.raw.rob_sing_on_one));
    }

    /**
     * A positive resource id takes priority, and the URL is used only when the id is 0 or
     * negative. If a player already exists, neither branch does anything, which is why the intent
     * handlers release first.
     */
    public final void playMedia(int resId, String url, int durMs) {
        log("enter playMedia");
        try {
            if (resId > 0) {
                log("playMedia: " + resId);
                try {
                    if (mediaPlayer == null) {
                        log("playMedia: mediaPlayer ==null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
                        onResPrepared(durMs, mediaPlayer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error(TAG5, "" + e);
                }
            } else if (!TextUtils.isEmpty(url)) {
                try {
                    if (mediaPlayer == null) {
                        log("playMedia: mediaPlayer ==null create one");
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(url));
                        onSoundPrepared(durMs, mediaPlayer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error(TAG5, "" + e);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
        }
    }

    /**
     * Empty URLs are ignored. The listeners are registered before prepareAsync, so the prepared
     * and completion callbacks go to this service.
     */
    public final void playUrlMedia(String url, int durMs) {
        log("enter playUrlMedia");
        if (TextUtils.isEmpty(url)) return;
        try {
            if (mediaPlayer == null) {
                log("playUrlMedia: mediaPlayer == null create one");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(mediaPlayer1 -> onUrlMediaCompletion(mediaPlayer1));
                mediaPlayer.setOnPreparedListener(mediaPlayer1 -> onUrlMediaPrepared(durMs, mediaPlayer1));
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG5, "" + e);
            // Releasing on failure keeps a half-configured player from staying in mediaPlayer and
            // blocking every later play request.
            releaseMediaPlayer();
        }
    }

    public void postDelayed(Runnable runnable, long time) {
        // Runs on the engine's queue, not on delayedTaskQueue, so releaseMediaPlayer does not
        // cancel these tasks.
        GlobalSocketEngine.INSTANCE.postDelay(runnable, time);
    }

    /**
     * Does nothing when there is no player. It stops the player only if it is playing, because
     * stop is not allowed in every player state. Release errors are logged, and the field and
     * pending timers are cleared either way.
     */
    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                log("release: MediaPlayer release");
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.error(TAG5, "" + e);
            }
            mediaPlayer = null;
            delayedTaskQueue.removeAll();
        }
    }


    /**
     * Captures the player current at scheduling time. When the timer fires on the main-thread
     * poster, the release is moved onto the engine queue and runs only if that same player is
     * still current. For example, if clip A is scheduled for 3000 ms and clip B replaces it before
     * the queued release runs, the identity check leaves B playing. A durMs of 0 schedules
     * nothing.
     */
    public final void releaseMediaWithDuration(int durMs) {
        log("releaseMediaWithDuration " + durMs);
        if (durMs > 0) {
            final MediaPlayer target = mediaPlayer;
            delayedTaskQueue.postDelayed(() -> {
                postToEngine(() -> {
                    if (mediaPlayer == target) {
                        releaseMediaPlayer();
                    }
                });
            }, durMs);
        }
    }

    /**
     * Tapping the notification opens this app's system settings details page. PendingIntent needs
     * an explicit mutability flag from Android 12 (S) onward, so FLAG_IMMUTABLE is used there.
     */
    public void showForegroundNotification() {
        String packageName = getPackageName();
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + packageName));
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =  PendingIntent.getActivity(this, 0, localIntent,  PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =  PendingIntent.getActivity(this, 0, localIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        Notification notification = null;
        // From Android 8 (O) onward a notification must name a channel; here the channel id and
        // name are the package name, with low importance and no badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, packageName);
            notification = builder
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(Color.parseColor("#0951B4"))
                    .setContentTitle(AppInfo.getAppName() + " " + getResources().getString(R.string.string_fore_ground_service_title))
                    .setContentText(getResources().getString(R.string.string_fore_ground_service_text))
                    .setContentIntent(pendingIntent)
                    .build();

            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(packageName,
                        packageName, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(packageName);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }

        } else {
            // Before Android 8 (O) there are no channels, so the builder is created without a
            // channel id.
            builder = new NotificationCompat.Builder(this);
            notification = builder
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setColor(Color.parseColor("#0951B4"))
                    .setContentTitle(AppInfo.getAppName() + " " + getResources().getString(R.string.string_fore_ground_service_title))
                    .setContentText(getResources().getString(R.string.string_fore_ground_service_text))
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // The service's hashCode serves as the notification id, the same value onCreate and
        // onDestroy log.
        startForeground(hashCode(), notification);
    }

    /**
     * If a socket is already live, it is destroyed and the method calls itself once; the second
     * call sees socketReleased true and initialises without a server config.
     */
    public final void setUpGlobalSocket() {
        log("setUpGlobalSocket");
        if (socketReleased) {
            setUpGlobalSocketInner();
            GlobalSocketEngine.INSTANCE.clearState();
            GlobalSocketEngine.INSTANCE.initWithOutServer();
            socketReleased = false;
        } else {
            destroyGlobalSocket();
            setUpGlobalSocket();
        }
    }

    /**
     * Same destroy-and-retry pattern as setUpGlobalSocket, but the engine is initialised with the
     * supplied server config.
     */
    public final void setUpGlobalSocketWithConfig(SocketEngineConfig config) {
        log("setUpGlobalSocket with Config");
        if (socketReleased) {
            setUpGlobalSocketInner();
            GlobalSocketEngine.INSTANCE.initWithServer(config);
            socketReleased = false;
        } else {
            destroyGlobalSocket();
            setUpGlobalSocketWithConfig(config);
        }
    }

    /**
     * Shared first step of both setUp paths; it resets the engine state before initialisation.
     */
    public final void setUpGlobalSocketInner() {
        log("setUpGlobalSocketInner");
        GlobalSocketEngine.INSTANCE.clearState();
    }

    @Override
    public void onPair(String event, String data) {
        // Sending is posted to the engine queue, so it is ordered with the other work queued
        // there.
        postToEngine(() -> sendSocketMessage(event, data));
    }

    /**
     * Looks up the cue, then picks the field matching the string from WindowUtils.getShow_role().
     * For example, "vote" with "SOUND_TH" returns the Thai id of sound_18. An unknown cue or any
     * other setting value returns 0.
     */
    public final int getSoundResId(String type) {
        SoundResIds soundResIds = soundResTable.get(type);
        if (soundResIds == null) {
            return 0;
        }
        if (TextUtils.equals("SOUND_EN", WindowUtils.getShow_role())) {
            return soundResIds.english;
        }
        if (TextUtils.equals("SOUND_MLXY", WindowUtils.getShow_role())) {
            return soundResIds.mlxy;
        }
        if (TextUtils.equals("SOUND_MLXY_FEMALE", WindowUtils.getShow_role())) {
            return soundResIds.mlxyFemale;
        }
        if (TextUtils.equals("SOUND_MLXY_MALE", WindowUtils.getShow_role())) {
            return soundResIds.mlxyMale;
        }
        if (TextUtils.equals("SOUND_IN", WindowUtils.getShow_role())) {
            return soundResIds.indonesian;
        }
        if (TextUtils.equals("SOUND_TH", WindowUtils.getShow_role())) {
            return soundResIds.thai;
        }
        if (TextUtils.equals("SOUND_VI", WindowUtils.getShow_role())) {
            return soundResIds.vietnamese;
        }
        return 0;
    }
    //GlobalSocketEngine 的队列
    public void postToEngine(Runnable runnable) {
        // Queues the runnable on the engine; server-message handling and both intent-driven media
        // handlers go through here.
        GlobalSocketEngine.INSTANCE.post(runnable);
    }

    /**** *******
     * Activity 的 unbind/bind/start操作
     ******/

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder with no interface, so a bound client only keeps the service
        // alive; the count decides when onUnbind stops the service.
        ++bindCount;
        log("onBind " + bindCount);
        return new Binder();
    }



    @Override
    public void onCreate() {
        // The float window manager is created before the handlers because the server-notify
        // handler receives it. Binding to the engine and the foreground notification follow.
        super.onCreate();
        log("onCreate[" + hashCode() + "]");

        floatWindowManager = new GlobalFloatWindowManager(this, this);

        serverHandlers = new ArrayList<>();
        serverHandlers.add(new MiniGameGlobalServiceHandler(this));
        serverHandlers.add(new ServerNotifyGlobalServiceHandler(this, floatWindowManager));
        // Registers this service with the engine, which then reports server events through the
        // SocketEngineListener callbacks.
        GlobalSocketEngine.INSTANCE.bindGlobalService(this);
        showForegroundNotification();

    }

    @Override
    public void onDestroy() {
        // Shuts down in order: float windows, handlers, socket, engine binding, then pending media
        // timers.
        super.onDestroy();
        log("onDestroy[" + hashCode() + "]");
        floatWindowManager.destroy();
        destroyServerHandlers();
        destroyGlobalSocket();
        GlobalSocketEngine.INSTANCE.unBindGlobalService();
        delayedTaskQueue.removeAll();
        // With no client bound, the whole app process is terminated after teardown, not just the
        // service.
        if (bindCount == 0) {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onRebind(Intent intent) {
        // Reached because onUnbind returns true; a rebinding client must raise the count again,
        // just as in onBind.
        ++bindCount;
        log("onRebind " + bindCount);
        super.onRebind(intent);
    }

    //收到了Server 消息
    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {
        // Engine callback; the handling is queued on the engine rather than run inline.
        postToEngine(() -> handleServerMessage(event));
    }


    /**
     * 同样是Intent 启动，和Bind/unBind 搞了个重叠，按 action 分发处理
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is possible when the system restarts a START_STICKY service; it and an
        // intent without an action are ignored.
        if (intent != null) {
            String action = intent.getStringExtra(EXTRA_ACTION);
            log("onStartCommand: action=" + action);
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, ACTION_INIT)) {
                    log("onStartCommand: Global init");
                    // The global state flag set here is what ACTION_SERVICE_CHECK later consults.
                    setUpGlobalSocket();
                    GlobalUserState.getGlobalState().setGlobalSocketInit(true);
                } else if (TextUtils.equals(action, ACTION_DESTROY)) {
                    log("onStartCommand: Global destroy");
                    // Clearing the flag makes later service checks report "never init" instead of
                    // rebuilding the socket.
                    destroyGlobalSocket();
                    GlobalUserState.getGlobalState().setGlobalSocketInit(false);
                } else if (TextUtils.equals(action, ACTION_APP_IN_BACKGROUND)) {
                    // Informs the float windows and the engine that the app left the foreground;
                    // ACTION_APP_ON_TOP reports the opposite.
                    if (floatWindowManager != null) {
                        floatWindowManager.appInBackGround();
                    }
                    GlobalSocketEngine.INSTANCE.updateSocketIsFront(false);
                } else if (TextUtils.equals(action, ACTION_APP_ON_TOP)) {
                    if (floatWindowManager != null) {
                        floatWindowManager.appOnTop();
                    }
                    GlobalSocketEngine.INSTANCE.updateSocketIsFront(true);
                } else if (TextUtils.equals(action, ACTION_SOLO_SING_MUSIC)) {
                    // Media intents are handled on the engine queue, and the lambda keeps the
                    // original intent until it runs.
                    postToEngine(() -> {
                        handleSoloSingIntent(intent);
                    });
                } else if (TextUtils.equals(action, ACTION_BACKGROUND_MUSIC)) {
                    postToEngine(() -> {
                        handleBackgroundMusicIntent(intent);
                    });
                } else if (TextUtils.equals(action,ACTION_SERVICE_CHECK)){
                    // Rebuilds the socket only if it was initialised and the engine reports it
                    // missing; it never initialises a socket for the first time.
                    if (GlobalUserState.getGlobalState().isGlobalSocketInit()) {
                        if (GlobalSocketEngine.INSTANCE.isSocketExist()) {
                            log("onStartCommand: g is Exist");
                        }else {
                            log("onStartCommand: g is not Exist");
                            setUpGlobalSocket();
                        }
                    }else {
                        log("onStartCommand: g never init");
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent if none is pending.
        return START_STICKY;
    }

    /**
     * This listener callback and the others below without bodies ignore their engine events.
     */
    @Override
    public void onReconnecting() {

    }

    @Override
    public void onReconnected() {

    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The last unbind removes the foreground notification and stops the service. Returning
        // true asks the system to call onRebind for later binds.
        --bindCount;
        log("onUnbind " + bindCount);
        if (bindCount == 0) {
            stopForeground(true);
            stopSelf();
        }
        return true;
    }

    @Override
    public void onError2(int type, String message) {
    }
    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReleased() {
    }
}
