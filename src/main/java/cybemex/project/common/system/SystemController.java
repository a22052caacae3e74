/*
 * Stores and checks a per-user time window in which play is blocked. The single enum constant
 * holds the application context, and the static methods forward to its instance methods. For that
 * reason bindApplicationContext must run before any read or write, since the context is null until
 * then. The window's start and end are kept as two longs in user preferences keyed by user id.
 * isInNoPlayTime compares a given time against them and returns a ready-made message when the time
 * falls inside.
 */
package cybemex.project.common.system;

import android.content.Context;
import android.text.TextUtils;

import cn.sytarex.support.UserPreferenceUtils;

import com.R;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public enum SystemController {
    INSTANCE;
    /**
     * Preference keys for the two window bounds; updateNoPlayTimeInner always writes both
     * together.
     */
    private static final String SYSTEM_NO_PLAY_TIME_START = "SYSTEM_NO_PLAY_TIME_START";
    private static final String SYSTEM_NO_PLAY_TIME_END = "SYSTEM_NO_PLAY_TIME_END";
    /**
     * Used for every preference call; each later bind replaces it.
     */
    private Context mApplicationContext;

    {
        mApplicationContext = null;
    }

    public static void clear(String userId) {
        INSTANCE.clearInner(userId);
    }

    public static SystemMessage isInNoPlayTime(String userId, long currentTime) {
        return INSTANCE.isInNoPlayTimeInner(userId,currentTime);
    }

    public static void updateNoPlayTime(String userId, long start, long end) {
        INSTANCE.updateNoPlayTimeInner(userId,start,end);
    }

    /**
     * 测试用：将禁止游戏时间设为从现在起一分钟
     */
    public static  void testNoPlayTime(String userId){
        // Sets a window from now to now plus 60*1000 = 60000 ms, which is one minute.
        Runnable runnable = () -> {
            long currentTime = System.currentTimeMillis();
            updateNoPlayTime(userId,currentTime,currentTime+60*1000);
        };
        Utils.runSafely(runnable);
    }

    public static void bindApplicationContext(Context context) {
        INSTANCE.bindContext(context);
    }

    public void bindContext(Context context) {
        mApplicationContext = context;
    }

    /**
     * 清除数据处理
     */
    public void clearInner(String userId) {
        // A null or empty id returns without touching preferences.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        UserPreferenceUtils.clear(userId, mApplicationContext);
    }

    /**
     * 判断游戏房间是否在禁止时间内的私信
     */
    public SystemMessage isInNoPlayTimeInner(String userId, long currentTime) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        long start = UserPreferenceUtils.getLong(userId, mApplicationContext, SYSTEM_NO_PLAY_TIME_START);
        long end = UserPreferenceUtils.getLong(userId, mApplicationContext, SYSTEM_NO_PLAY_TIME_END);
        // Both bounds are inclusive. With start 1000 and end 61000, the times 1000 and 61000 both
        // return the message, while 61001 returns null.
        if (currentTime >= start && currentTime <= end) {
            return createNoPlayMessage();
        }
        return null;
    }

    /**
     * The id check runs inside the runnable, so an empty id skips both writes; start is written
     * before end.
     */
    public void updateNoPlayTimeInner(String userId, long start, long end) {
        Runnable runnable = () -> {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            UserPreferenceUtils.putLong(userId, mApplicationContext, SYSTEM_NO_PLAY_TIME_START, start);
            UserPreferenceUtils.putLong(userId, mApplicationContext, SYSTEM_NO_PLAY_TIME_END, end);
        };
        Utils.runSafely(runnable);
    }


    /**
     * Static, so it works without going through the instance. Title and body come from string
     * resources via MessageUtils, and each call builds a new message.
     */
    public static SystemMessage createNoPlayMessage() {
        SystemMessage systemMessage = new SystemMessage(MessageUtils.getString(R.string.system_hint_dialog_title_noplay),
                MessageUtils.getString(R.string.system_hint_dialog_msg_noplay));
        return systemMessage;
    }
}
