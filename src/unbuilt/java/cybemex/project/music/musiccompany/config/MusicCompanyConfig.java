/*
 * Holds process-wide static state for a KTV music room: the song currently sung or prepared, its
 * URLs and ids, chorus and booking users, timing values and room settings. Other code reads and
 * writes the fields directly, and the clear and reset methods bring groups of them back to
 * defaults at different scopes. Timing is tracked through startTime, enterTime, a hide-time that
 * first stores a timestamp and then an elapsed duration, and a stopTime that is read once and
 * zeroed. Capacity limits come from the current VoiceTopicManager topic, with built-in defaults
 * when it has none.
 */
package cybemex.project.music.musiccompany.config;

import android.text.TextUtils;

import com.R;
import com.garteria.FileUtils;
import com.garteria.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.ChannelConfig;
import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataManager;
import cybemex.project.common.model.PersonalData;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.music.musiccompany.model.MusicOrderSong;
import cybemex.project.music.musiccompany.model.PrepareSingBean;
import cybemex.project.voice.config.LantaRenConfig;
import cybemex.project.voice.manager.VoiceTopicManager;

public class MusicCompanyConfig implements BaseBean2 {

    //录音文件保存文件夹路径
    public static final String RECORD_FILES_PATH = FileUtils.getDirPath(MainApplication.getInstance(), "record_files");

    //路径分隔符
    public static final String SPLIT_SPERATOR = File.separator;

    //支持格式
    public static final List<String> SUPPORT_TYPES = new ArrayList<>();

    //当前房间是否正在录音中
    public static boolean isRecord = false;

    //当前房间是否有音乐准备
    public static boolean isPrepare = false;

    //当前房间是否有音乐唱
    public static boolean isSing = false;

    //唱歌权限
    public static String authorizedID = "";

    //歌手ID
    public static String singerId = "";

    //歌词url
    public static String lyricUrl = "";

    //歌曲 url
    public static String playUrl = "";

    //专辑图 url
    public static String albumUrl = "";

    //歌曲 id
    public static String musicId = "";

    //点歌 id
    public static String orderId = "";

    //歌手
    public static String songName = "未知歌手";
    //歌曲名
    public static String orderName = "未知歌曲";

    public static String orderImg = "";

    public static long startTime;

    public static long timeLength;

    //伴唱 用户id
    public static List<String> large_chorus_allow_ids = null;
    public static List<PrepareSingBean.PrepareSongUser> large_chorus_users = null;

    //是否有合唱权限
    public static int isChoursUser = 0;

    //预约者列表
    public static List<PrepareSingBean.PrepareSongUser> bookers = null;

    public static final String strSpeakerType = "2";

    public static boolean isPause = false;

    //测试环境
    public static final String strTestEnv = "0";

    //应用ID
    public static final String AppID = ChannelConfig.APP_ID;

    //房间ID
    public static String roomID = "";

    //app版本
    public static String appVersion = "2.7.12026";

    //房间类型
    public static int roomType = 3;

    //声音混合最大录音文件数
    public static int strMaxMixCount = 3;

    //当前唱的歌曲
    public static MusicOrderSong currentSong = null;

    //下一首歌曲
    public static MusicOrderSong nextSong = null;

    //当前歌曲位置
    public static int currentPosition = 0;

    //是否是主动点击 准备
    public static boolean isInitiative = false;
    //暂停时间
    private static volatile long stopTime;

    /**
     * Holds a timestamp after recordHideTime and an elapsed duration after refreshDelayTime.
     */
    private static long hideTime;

    public static long enterTime = 0;

    public static int progress = 0;

    /**
     * Set by refreshDelayTime; when true, passTime measures from startTime to now instead of to
     * enterTime.
     */
    public static boolean small = false;

    public static boolean autoSing = true;

    public static boolean ignoreSeat = false;

    //分页大小
    public static final int PAGE_STEP = 10;

    //麦序最大值
    public static final int micMax = 200;

    //麦序最小值
    public static final int micMin = 0;

    //扬声器最大值
    public static final int speakerMax = 150;

    //伴音最小值
    public static final int companyMin = 0;

    public static boolean isInterrupt = false;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public final static int MUSIC_MAX_SIZE = 10 * 1024 * 1024;

    static {
        // Starts the list with .mp3; addSupportType appends without checking for duplicates.
        SUPPORT_TYPES.add(".mp3");
    }

    /**
     * Starts from the no-sing, no-next message and replaces it according to isSing and which songs
     * are set.
     */
    public static String getTitle() {
        int str_music_player_title_no_sing_no_next = R.string.str_music_player_title_no_sing_no_next;
        String msg = MessageUtils.getString(str_music_player_title_no_sing_no_next);
        if (isSing) {
            // When isSing is true but currentSong is null, neither branch matches and the no-sing,
            // no-next message stays.
            if (currentSong != null && nextSong != null) {
                msg = MessageUtils.getString(R.string.str_music_player_title_sing_has_next, currentSong.order, currentSong.songName, nextSong.order, nextSong.songName);
            }
            if (currentSong != null && nextSong == null) {
                msg = MessageUtils.getString(R.string.str_music_player_title_sing_no_next, currentSong.order, currentSong.songName);
            }
        } else {
            if (nextSong != null) {
                msg = MessageUtils.getString(R.string.str_music_player_title_no_sing_has_next, nextSong.order, nextSong.songName);
            }
            if (nextSong == null) {
                msg = MessageUtils.getString(str_music_player_title_no_sing_no_next);
            }
        }
        return msg;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Per-user order limit from the topic's ktv block, or 5 when there is no topic or no ktv
     * block.
     */
    public static int maxOrderSongCapacity() {
        VoiceTopicManager.Params hint = VoiceTopicManager.getInstance().getTopic();
        int res = 5;
        if (hint != null) {
            VoiceTopicManager.Params.KTV ktv = hint.ktv;
            if (ktv != null) {
                res = ktv.per_user_count;
            }
        }
        return res;
    }

    /**
     * Song menu limit from the topic's ktv max_count, or 30 when there is no topic or no ktv
     * block.
     */
    public static int maxSongMenuCapacity() {
        VoiceTopicManager.Params hint = VoiceTopicManager.getInstance().getTopic();
        int res = 30;
        if (hint != null) {
            VoiceTopicManager.Params.KTV ktv = hint.ktv;
            if (ktv != null) {
                res = ktv.max_count;
            }
        }
        return res;
    }

    public static boolean autoSing() {
        return autoSing;
    }

    public static boolean canAutoSing() {
        return LantaRenConfig.isIsKTV();
    }

    public static void setStopTime(long pauseTime) {
        stopTime = pauseTime;
    }

    public static long getStopTime() {
        return stopTime;
    }

    /**
     * Clears the current song's details and timing, but keeps nextSong, isRecord, autoSing and
     * stopTime. songName and orderName become empty, not their initial placeholder texts.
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
        book_type = "";
        large_chorus_type = "";
        singId = "";
        lyrics_type = "";
        bookers = null;
        large_chorus_allow_ids = null;
        large_chorus_users = null;
        startTime = 0;
        isChoursUser = 0;
        timeLength = 0;
        isSing = false;
        enterTime = 0;
        hideTime = 0;
        progress = 0;
        small = false;
    }

    /**
     * Widest of the music clears: it also drops isRecord and nextSong and turns autoSing off.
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
     * Clears the prepared song's data and stopTime, but leaves isSing, singerId, currentSong and
     * nextSong untouched.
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
        book_type = "";
        large_chorus_type = "";
        singId = "";
        lyrics_type = "";
        bookers = null;
        large_chorus_allow_ids = null;
        large_chorus_users = null;
        startTime = 0;
        isChoursUser = 0;
        stopTime = 0;
        timeLength = 0;
        enterTime = 0;
        hideTime = 0;
        progress = 0;
        small = false;
    }

    public static boolean hasAuthorized() {
        return TextUtils.equals(authorizedID, orderId);
    }

    public static String getRecordFilesPath() {
        return RECORD_FILES_PATH;
    }


    /**
     * Joins with a literal "/" rather than SPLIT_SPERATOR.
     */
    public static String getRecordFilePath(String path) {
        return RECORD_FILES_PATH + "/" + path;
    }

    public static void addSupportType(String type) {
        SUPPORT_TYPES.add(type);
    }


    /**
     * Uses the logged-in user's uid when it is positive.
     */
    public static String getIdentifier() {
        PersonalData data = PersonalDataManager.getPersonalData();
        if (data != null) {
            long uid = data.getUid();
            if (uid > 0) {
                return uid + "";
            }
        }
        // Without a usable uid, the last six digits of the current millisecond clock are used; a
        // clock reading ending in 123456 yields "123456".
        return System.currentTimeMillis() % 1000000 + "";
    }

    /**
     * Resets nearly all song state, including nextSong and stopTime, but does not change autoSing.
     */
    public static void resetConfig() {
        isSing = false;
        isRecord = false;
        nextSong = null;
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
        book_type = "";
        large_chorus_type = "";
        singId = "";
        lyrics_type = "";
        bookers = null;
        large_chorus_allow_ids = null;
        large_chorus_users = null;
        startTime = 0;
        isChoursUser = 0;
        stopTime = 0;
        timeLength = 0;
        isSing = false;
        enterTime = 0;
        hideTime = 0;
        progress = 0;
        small = false;
    }

    public static void destroy() {
        clearMusicInfo();
    }

    /**
     * Declared below the methods, but like every static field they are set to "" when the class
     * loads.
     */
    public static String book_type = "";
    public static String large_chorus_type = "";
    public static String singId = "";
    public static String lyrics_type = "";

    public static void recordHideTime() {
        hideTime = System.currentTimeMillis();
        Logger.debug("KTV_RECORD", "recordHideTime: " + hideTime);
    }

    /**
     * Must follow recordHideTime: it turns the stored timestamp into elapsed time. For example, a
     * hide at 10000 and a call at 13000 leave hideTime 3000.
     */
    public static void refreshDelayTime() {
        Logger.debug("KTV_RECORD", "refreshDelayTime1: " + hideTime);
        hideTime = System.currentTimeMillis() - hideTime;
        Logger.debug("KTV_RECORD", "refreshDelayTime2: " + hideTime);
        small = true;
    }


    /**
     * Example: startTime 5000 and enterTime 8000 give 3000; if enterTime is still 0, the result is
     * negative and clamped to 0.
     */
    public static long passTime() {
        long pTime = enterTime - startTime;
        if (small) {
            pTime = System.currentTimeMillis() - startTime;
        }
        if (pTime < 0) {
            pTime = 0;
        }
        Logger.debug("KTV_RECORD", "passTime: " + pTime);
        return pTime;
    }

    public static void recordProgressTime(int time) {
        Logger.debug("KTV_RECORD", "recordProgressTime: " + time);
        progress = time;
    }

    public static long getHideTime() {
        return hideTime;
    }

    /**
     * Returns the stored pause time once and zeroes it, so a second call returns 0 until
     * setStopTime runs again.
     */
    public static long getEndTimeAndReset() {
        long pauseTime = stopTime;
        stopTime = 0;
        return pauseTime;
    }
}
