/*
 * Holds the karaoke room's shared song state in static fields: what is on stage, what is queued,
 * playback times, volumes and the room's limits. Message and UI code write these fields, and the
 * getters turn them into titles, capacities and elapsed time. The clear and reset methods each
 * wipe a different subset of the fields, so choose the one that matches the state change. Nothing
 * here is synchronized, and only stopTime is volatile.
 */
package cybemex.project.voice.musiccompany.config;

import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.io.File;

import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import java.util.ArrayList;
import java.util.List;

import app.support2.CodePushKeys;

import app.callback2.ActionModel;

import app.toolkit.StorageToolKit;

import app.support.SupportBuildConfig;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;

public class MusicCompanyConfig implements ActionModel {

    public static long timeLength = 0L;
    public static int voiceQuality = 0;
    public static final int PAGE_STEP = 10;

    public static final String strTestEnv = "0";
    public static final String strSpeakerType = "2";
    /**
     * 10 MiB, which is 10 * 1,048,576 = 10,485,760 bytes.
     */
    public static final int MUSIC_MAX_SIZE = 1024 * 1024 * 10;
    /**
     * Resolved when the class first loads, so the application instance must exist before any
     * member of this class is touched.
     */
    public static final String RECORD_FILES_PATH = StorageToolKit.getStoragePath(MainApplication.getApplicationInstance(), "record_files");
    public static final String SPLIT_SPERATOR = File.separator;

    /**
     * Starts with ".mp3" from the static block below. addSupportType appends without checking for
     * duplicates, and the plain ArrayList has no locking.
     */
    public static final List<String> SUPPORT_TYPES = new ArrayList<>();
    public static boolean isRecord = false;
    public static int mic = 120;
    public static int voice = 120;
    public static int companyVolume = 160;
    public static int companyVolumeMax = 200;
    public static boolean isPrepare = false; //是否在预播状态中
    public static boolean isSing = false;//是否为演唱状态中
    public static String authorizedID = "";//授权ID
    public static String singerId = "";//演唱者ID
    public static String lyricUrl = "";//歌词url
    public static String playUrl = "";//播放MP3 url
    public static String albumUrl = "";//专辑moji url
    public static String musicId = "";
    public static String orderId = "";
    public static String songName = "未知歌手";//歌手名字
    public static String orderName = "未知歌曲";//歌曲名字
    public static String orderImg = "";//歌曲头像
    public static boolean isPause = false;//开启暂停状态
    public static long enterTime = 0;
    public static boolean autoSing = true;//是否是自动演唱 - 默认是
    public static boolean ignoreSeat = false;//是否忽略上座失败
    public static boolean isInterrupt = false;


    public static final int micMin = 90;

    public static final int micMax = 150;

    public static final int speakerMax = 150;

    public static final int companyMin = 20;

    public static final String AppID = CodePushKeys.MUSIC_APP_ID;

    public static final String key = CodePushKeys.MUSIC_APP_KEY;

    public static String appVersion = SupportBuildConfig.VERSION_NAME;

    public static String roomID = "";

    public static String roomType = "3";

    public static int strMaxMixCount = 3;

    public static MusicOrderSong currentSong = null;//当前演唱歌曲
    public static MusicOrderSong nextSong = null;//下一首歌曲

    public static long startTime;
    // The booking of the song on stage, as the prepare and start messages give it: its users (the
    // booker and a large chorus's singers), the booking's kind, its id and lyric kind.
    public static List<PrepareSingBean.PrepareSongUser> bookers = null;
    public static String book_type = "";
    public static String singId = "";
    public static String lyrics_type = "";
    public static String large_chorus_type = "";
    public static List<String> large_chorus_allow_ids = null;
    public static List<PrepareSingBean.PrepareSongUser> large_chorus_users = null;
    public static boolean small = false;

    /**
     * Private and volatile so a write is seen by other threads. Read it through getStopTime or
     * getEndTimeAndReset.
     */
    private static volatile long stopTime;

    public static void addSupportType(String type) {
        SUPPORT_TYPES.add(type);
    }

    static {
        SUPPORT_TYPES.add(".mp3");
    }

    /**
     * Returns the signed-in user's uid as a string when it is positive. Otherwise it falls back to
     * the current millis mod 1,000,000, so millis ending in ...0123456 give "123456" and 7000042
     * gives "42". That fallback has at most six digits and can repeat.
     */
    public static String getIdentifier() {
        String suid = "";
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            long lUid = personalData.getUid();
            if (lUid > 0) {
                suid = "" + lUid;
            } else {
                long time = System.currentTimeMillis() % 1000000;
                suid = "" + time;
            }
        } else {
            long time = System.currentTimeMillis() % 1000000;
            suid = "" + time;
        }
        return suid;
    }

    public static void destroy() {
        clearMusicInfo();
    }


    /**
     * Picks one of four title strings from isSing and whether currentSong and nextSong are set.
     * The statics are copied into locals once, so both checks see the same songs. While singing
     * with no currentSong, the default no-sing-no-next title stays.
     */
    public static String getTitle() {
        String title = MessageUtils.getString(R.string.str_music_player_title_no_sing_no_next);
        if (isSing) {
            MusicOrderSong currentSong = MusicCompanyConfig.currentSong;
            MusicOrderSong nextSong = MusicCompanyConfig.nextSong;
            if (currentSong != null && nextSong != null) {
                title = MessageUtils.getString(R.string.str_music_player_title_sing_has_next, currentSong.order, currentSong.songName, nextSong.order, nextSong.songName);
            }
            if (currentSong != null && nextSong == null) {
                title = MessageUtils.getString(R.string.str_music_player_title_sing_no_next, currentSong.order, currentSong.songName);
            }
        } else {
            MusicOrderSong nextSong = MusicCompanyConfig.nextSong;
            if (nextSong != null) {
                title = MessageUtils.getString(R.string.str_music_player_title_no_sing_has_next, nextSong.order, nextSong.songName);
            }
            if (nextSong == null) {
                title = MessageUtils.getString(R.string.str_music_player_title_no_sing_no_next);
            }
        }
        return title;
    }

    /**
     * Ends singing, empties the queue and turns autoSing off. It leaves stopTime untouched.
     */
    public static void clearMusicInfo() {
        isSing = false;
        isRecord = false;
        singerId = "";
        clearMusicLenInfo();
        nextSong = null;
        autoSing = false;
    }

    /**
     * Clears the on-stage song's URLs, ids, names and times, and unsets isSing, isPause and
     * isPrepare. It leaves nextSong, autoSing, isRecord and stopTime as they are.
     */
    public static void clearMusicLenInfo() {
        playUrl = "";
        lyricUrl = "";
        albumUrl = "";
        musicId = "";
        singerId = "";

        orderId = "";
        currentSong = null;
        isPause = false;
        isPrepare = false;

        songName = "";
        orderName = "";
        authorizedID = "";
        orderImg = "";
        startTime = 0L;
        timeLength = 0L;
        isSing = false;
        enterTime = 0L;
    }

    /**
     * Clears only the prepared song's data and all four times, stopTime included. currentSong,
     * singerId, isSing and isPause are left alone.
     */
    public static void clearPrepareMusic() {
        playUrl = "";
        lyricUrl = "";
        albumUrl = "";
        musicId = "";
        orderId = "";
        isPrepare = false;
        songName = "";
        orderName = "";
        authorizedID = "";
        orderImg = "";
        startTime = 0L;
        stopTime = 0L;
        timeLength = 0L;
        enterTime = 0L;
    }

    public static String getRecordFilePath(String name) {
        // Joins the directory and name with a forward slash. A null name becomes the text "null".
        return RECORD_FILES_PATH + "/" + name;
    }

    public static String getRecordFilesPath() {
        return RECORD_FILES_PATH;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static int currentPosition = 0;

    public static boolean isInitiative = false;

    public static void setStopTime(long stopTime) {
        MusicCompanyConfig.stopTime = stopTime;
    }

    public static long getStopTime() {
        return stopTime;
    }

    /**
     * Returns the stored stop time and zeroes it. Every later call returns 0 until setStopTime
     * runs again. The read and the reset are two separate steps.
     */
    public static long getEndTimeAndReset() {
        long stopTime = MusicCompanyConfig.stopTime;
        MusicCompanyConfig.stopTime = 0;
        return stopTime;
    }

    /**
     * TextUtils.equals is true when both are null or equal. Because both fields start as "" and
     * are cleared to "", this is also true when no song is set.
     */
    public static boolean hasAuthorized() {
        return TextUtils.equals(authorizedID, orderId);
    }

    public static boolean canAutoSing() {
        return LantaRenConfig.isIsKTV();
    }

    public static boolean autoSing() {
        return autoSing;
    }

    /**
     * Defaults to 5 per user when there is no topic or no ktv section. Otherwise it takes
     * per_user_count as given, even 0.
     */
    public static int maxOrderSongCapacity() {
        int maxCount = 5;
        Params topic = VoiceTopicManager.getInstance().getTopic();
        if (topic != null && topic.ktv != null) {
            maxCount = topic.ktv.per_user_count;
        }
        return maxCount;
    }

    /**
     * Same fallback pattern as above, with a default of 30 songs in the menu.
     */
    public static int maxSongMenuCapacity() {
        int maxCount = 30;
        Params topic = VoiceTopicManager.getInstance().getTopic();
        if (topic != null && topic.ktv != null) {
            maxCount = topic.ktv.max_count;
        }
        return maxCount;
    }

    /**
     * Does what clearMusicInfo does, and also zeroes stopTime. Unlike clearMusicInfo, it does not
     * reset isPause or autoSing.
     */
    public static void resetConfig() {
        //清空演唱
        isSing = false;
        isRecord = false;
        singerId = "";
        //清空点歌
        nextSong = null;
        //清空播放的音乐信息
        playUrl = "";
        lyricUrl = "";
        albumUrl = "";
        musicId = "";
        singerId = "";

        orderId = "";
        currentSong = null;
        isPrepare = false;

        songName = "";
        orderName = "";
        authorizedID = "";
        orderImg = "";
        startTime = 0L;
        stopTime = 0L;
        timeLength = 0L;
        isSing = false;
        enterTime = 0L;
    }

    /**
     * Elapsed time clamped at zero. For example, startTime 1000 and enterTime 4000 give 3000. An
     * unset enterTime of 0 makes the difference negative, which gives 0.
     */
    public static long passTime() {
        long time = (enterTime - startTime);
        if (time <= 0) {
            time = 0L;
        }
        return time;
    }

}
