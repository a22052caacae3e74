/*
 * Turns werewolf-room game events into background-music requests. Each public handler picks a
 * media key and passes it to playMedia, which sends an Intent to GlobalService with the action
 * "global_background_music". The nightfall key is worked out once, in handleStart or
 * handleRestoreRoom, from the room's role map. It is held in SUNSET_MEDIA_BG until handleSunSet
 * plays it, and handleGameOver and destroy clear it. The handlers rely on mContext, taken from the
 * room context in the constructor, which destroy sets to null.
 */
package werewolf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.action.ServerActionPlayVoice;
import com.cybemex.lib_common.old.utils.IntentExtras;

import java.util.Map;

import lifecycle.Destroyable;

import werewolf.model.WereWolfSpeechResult;

public class WereWolfBackGroundMusicManager implements Destroyable {

    private Context mContext;
    private WereWolfRoomContext mWolfGameContext;

    /**
     * Media key for nightfall; while it is empty, handleSunSet sends nothing.
     */
    private String SUNSET_MEDIA_BG = "";

    public WereWolfBackGroundMusicManager(WereWolfRoomContext wereWolfRoomContext) {
        mWolfGameContext = wereWolfRoomContext;
        mContext = mWolfGameContext.getAndroidContext();
    }

    /**
     * Only the role names used as keys matter; the Integer values are never read. For example,
     * seer+werewolf+witch with no guard gives MEDIA_SEER_WITCH_WOLF. A map lacking seer or
     * werewolf keeps SUNSET_NORMAL_PEOPLE. A null map makes containsKey throw, which is caught, so
     * the default is returned.
     */
    private String getSunSetMedia(Map<String, Integer> maps) {
        String mediaKey = "SUNSET_NORMAL_PEOPLE";
        try {
            // The four-role test must come first, because each later branch checks a subset of
            // these roles and would match it too.
            if (maps.containsKey("seer") && maps.containsKey("werewolf") && maps.containsKey("guard") && maps.containsKey("witch")) {
                //守卫+预言家+狼人+女巫
                mediaKey = "MEDIA_SEER_GUARD_WITCH_WOLF";
            } else if (maps.containsKey("seer") && maps.containsKey("werewolf") && maps.containsKey("witch")) {
                //预言家+狼人+女巫
                mediaKey = "MEDIA_SEER_WITCH_WOLF";
            } else if (maps.containsKey("seer") && maps.containsKey("werewolf") && maps.containsKey("guard")) {
                //预言家+狼人+守卫
                mediaKey = "MEDIA_SEER_GUARD_WOLF";
            } else if (maps.containsKey("seer") && maps.containsKey("werewolf")) {
                //预言家+狼人
                mediaKey = "MEDIA_SEER_WOLF";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaKey;
    }

    private void handleSelfSpeech() {
        playMedia(mContext, "member_self_speak", 0);
    }

    /**
     * Here url is a media type key, not an address; every caller in this class passes duration 0.
     */
    private void playMedia(Context context, String url, int duration) {
        Intent intent = new Intent(context, GlobalService.class);
        intent.putExtra("global_action", "global_background_music");
        IntentExtras.setMediaType(intent, url);
        IntentExtras.setMediaDurTime(intent, duration);
        context.startService(intent);
    }

    @Override
    public void destroy() {
        try {
            // The "leave" sound is sent before the context is cleared, because playMedia needs the
            // context to build and start the Intent.
            playMedia(mContext, "leave", 0);
            if (mWolfGameContext != null) {
                mWolfGameContext = null;
            }
            if (mContext != null) {
                mContext = null;
            }
            SUNSET_MEDIA_BG = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleApply() {
        playMedia(mContext, "apply", 0);
    }

    public void handleAssignedRole() {
        try {
            playMedia(mContext, "assigned_role", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleBoom() {
        try {
            playMedia(mContext, "boom", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleFightAwayResult() {
        try {
            playMedia(mContext, "fight_away_result", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleGameOver(GameOverResult result) {
        try {
            SUNSET_MEDIA_BG = "";
            // A null win_type throws and is caught. Any value other than the three listed plays
            // nothing, but the nightfall key has already been cleared.
            if (result.win_type.equals("people")) {
                playMedia(mContext, "GAMEOVER_PEOPLE_WIN", 0);
            } else if (result.win_type.equals("werewolf")) {
                playMedia(mContext, "GAMEOVER_WOLF_WIN", 0);
            } else if (result.win_type.equals("third_party")) {
                playMedia(mContext, "GAMEOVER_CUPID_WIN", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleLink() {
        try {
            playMedia(mContext, "link", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePlayVoice(ServerActionPlayVoice playVoice) {
        // The file name goes in as the media type and mp3_url as the media URL, using the
        // four-argument overload.
        if (playVoice != null)
            playMedia(mContext, playVoice.mp3_file, playVoice.mp3_url, playVoice.duration);
    }

    public void handleRestoreRoom(RestoreResult restoreResult) {
        try {
            // Recomputes the nightfall key when rejoining a room. If restoreResult, room_info or
            // config is null, the exception is caught and the previous key stays.
            SUNSET_MEDIA_BG = getSunSetMedia(restoreResult.room_info.config.role_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSpeech(WereWolfSpeechResult wolfSpeechResult) {
        // position is zero-based and seats are counted from 1. For example, position 4 gives seat
        // 5, which plays member_self_speak if the personal position is 5 and member_5_speak
        // otherwise. Seats outside 1 to 12 play nothing.
        int pos = wolfSpeechResult.position + 1;
        if (pos == mWolfGameContext.getPersonalPosition()) {
            handleSelfSpeech();
        } else {
            switch (pos) {
                case 1:
                    playMedia(mContext, "member_1_speak", 0);
                    break;
                case 2:
                    playMedia(mContext, "member_2_speak", 0);
                    break;
                case 3:
                    playMedia(mContext, "member_3_speak", 0);
                    break;
                case 4:
                    playMedia(mContext, "member_4_speak", 0);
                    break;
                case 5:
                    playMedia(mContext, "member_5_speak", 0);
                    break;
                case 6:
                    playMedia(mContext, "member_6_speak", 0);
                    break;
                case 7:
                    playMedia(mContext, "member_7_speak", 0);
                    break;
                case 8:
                    playMedia(mContext, "member_8_speak", 0);
                    break;
                case 9:
                    playMedia(mContext, "member_9_speak", 0);
                    break;
                case 10:
                    playMedia(mContext, "member_10_speak", 0);
                    break;
                case 11:
                    playMedia(mContext, "member_11_speak", 0);
                    break;
                case 12:
                    playMedia(mContext, "member_12_speak", 0);
                    break;
            }
        }
    }

    public void handleStart(StartResult startResult) {
        try {
            // The key is stored before "start" is sent, so the nightfall music is ready before the
            // first sunset.
            SUNSET_MEDIA_BG = getSunSetMedia(startResult);
            playMedia(mContext, "start", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSunSet() {
        try {
            // Sends nothing until a start or restore has set a key.
            if (!TextUtils.isEmpty(SUNSET_MEDIA_BG)) {
                playMedia(mContext, SUNSET_MEDIA_BG, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void handleSunUp() {
        try {
            playMedia(mContext, "sunup", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTakeAwayResult() {
        playMedia(mContext, "take_away_result", 0);
    }

    public void handleVote() {
        try {
            playMedia(mContext, "vote", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's context rather than mContext, and sends STOP_MEDIA with no duration set.
     */
    public void stopMedia(Context context) {
        Intent intent = new Intent(context, GlobalService.class);
        intent.putExtra("global_action", "global_background_music");
        IntentExtras.setMediaType(intent, "STOP_MEDIA");
        context.startService(intent);
    }

    private String getSunSetMedia(StartResult startResult) {
        try {
            return getSunSetMedia(startResult.role_map);
        } catch (Exception e) {
            e.printStackTrace();
            // A null startResult lands here, giving the plain nightfall key.
            return "SUNSET_NORMAL_PEOPLE";
        }
    }

    /**
     * Same request as the three-argument playMedia, plus a media URL for server-chosen voice
     * clips.
     */
    private void playMedia(Context context, String url, String mediaUrl, int duration) {
        Intent intent = new Intent(context, GlobalService.class);
        intent.putExtra("global_action", "global_background_music");
        IntentExtras.setMediaType(intent, url);
        IntentExtras.setMediaUrl(intent, mediaUrl);
        IntentExtras.setMediaDurTime(intent, duration);
        context.startService(intent);
    }
}
