/*
 * Turns werewolf game events into sound requests. Each handle method maps an event to a media type
 * string and sends it to GlobalService as a global_background_music intent, with an optional URL
 * and duration. The night sound is fixed when a game starts or a room is restored, by checking
 * which roles the role map contains. It is kept in SUNSET_MEDIA_BG until handleSunSet reads it,
 * and handleGameOver and destroy clear it. The room context supplies the Android context, the
 * player's seat and role, the observer flag and the room config. destroy sends a final leave
 * request and then drops both references.
 */
package cybemex.werewolf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

import lifecycle.Destroyable;

import cybemex.project.common.GlobalService;
import cybemex.project.common.model.GameOverResult;
import cybemex.project.common.model.RestoreResult;
import cybemex.project.common.model.StartResult;
import cybemex.project.common.model.action.ServerActionPlayVoice;
import cybemex.project.common.utils.IntentDataHelper;
import cybemex.werewolf.model.WereWolfSpeechResult;

public class WereWolfBackGroundMusicManager implements Destroyable {

    private WereWolfRoomContext mWolfGameContext;
    private Context mContext;

    //天黑时的背景音乐
    private String SUNSET_MEDIA_BG = "";

    public WereWolfBackGroundMusicManager(WereWolfRoomContext context) {
        this.mWolfGameContext = context;
        this.mContext = mWolfGameContext.getAndroidContext();
    }

    /**
     * Tests the largest role set first, so the first match wins. A map with seer, werewolf and
     * witch but no guard yields MEDIA_SEER_WITCH_WOLF. A map lacking seer or werewolf falls
     * through to SUNSET_NORMAL_PEOPLE. Only the keys matter, not the counts, and a null map throws
     * inside the try, which also gives the default.
     */
    private String getSunSetMedia(Map<String, Integer> role_map) {
        String media = "SUNSET_NORMAL_PEOPLE";
        try {
            if (role_map.containsKey("seer") && role_map.containsKey("werewolf") && role_map.containsKey("guard") && role_map.containsKey("witch")) {
                media = "MEDIA_SEER_GUARD_WITCH_WOLF";
            } else if (role_map.containsKey("seer") && role_map.containsKey("werewolf") && role_map.containsKey("witch")) {
                media = "MEDIA_SEER_WITCH_WOLF";
            } else if (role_map.containsKey("seer") && role_map.containsKey("werewolf") && role_map.containsKey("guard")) {
                media = "MEDIA_SEER_GUARD_WOLF";
            } else if (role_map.containsKey("seer") && role_map.containsKey("werewolf")) {
                media = "MEDIA_SEER_WOLF";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return media;
    }

    private void handleSelfSpeech() {
        playMedia(mContext, "member_self_speak", 0);
    }

    /**
     * Builds the same intent as the overload below but also sets a media URL, which
     * handlePlayVoice uses for server-sent voices.
     */
    private void playMedia(Context context, String media_type, String media_url, int durTime) {
        Intent intent = new Intent(context, GlobalService.class);
        intent.putExtra("global_action", "global_background_music");
        IntentDataHelper.setMediaType(intent, media_type);
        IntentDataHelper.setMediaUrl(intent, media_url);
        IntentDataHelper.setMediaDurTime(intent, durTime);
        context.startService(intent);
    }

    /**
     * Without a URL the service gets only the media type and duration, and every caller in this
     * class passes 0 for the duration.
     */
    private void playMedia(Context context, String media_type, int durTime) {
        Intent intent = new Intent(context, GlobalService.class);
        intent.putExtra("global_action", "global_background_music");
        IntentDataHelper.setMediaType(intent, media_type);
        IntentDataHelper.setMediaDurTime(intent, durTime);
        context.startService(intent);
    }

    @Override
    public void destroy() {
        try {
            // The leave request is sent before mContext is cleared, because playMedia needs the
            // context.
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

    /**
     * handleApply, handleTakeAwayResult and handlePlayVoice have no try, so an exception from
     * playMedia reaches their caller.
     */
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
            // Cleared first, so a later sunset plays nothing until the next start or restore. A
            // win_type other than the three listed plays no sound, and a null win_type throws and
            // is only logged.
            SUNSET_MEDIA_BG = "";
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

    public void handlePlayVoice(ServerActionPlayVoice voice) {
        if (voice != null) {
            // Passes the server's file name, URL and duration straight through, and ignores a null
            // voice.
            playMedia(mContext, voice.mp3_file, voice.mp3_url, voice.duration);
        }
    }

    public void handleRestoreRoom(RestoreResult result) {
        try {
            // Restore only sets the night sound and plays nothing. If room_info or config is
            // missing, this throws and the previous value stays.
            SUNSET_MEDIA_BG = getSunSetMedia(result.room_info.config.role_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSpeech(WereWolfSpeechResult result) {
        // result.position is zero-based and seats are one-based, so position 0 becomes seat 1. If
        // that seat is the player's own, the self-speech sound plays instead. Seats outside 1 to
        // 12 play nothing.
        int position = result.position + 1;
        if (position == mWolfGameContext.getPersonalPosition()) {
            handleSelfSpeech();
        } else {
            switch (position) {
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

    public void handleStart(StartResult result) {
        try {
            // The night sound is chosen before the start sound plays. If the lookup fails, the
            // StartResult overload returns SUNSET_NORMAL_PEOPLE.
            SUNSET_MEDIA_BG = getSunSetMedia(result);
            playMedia(mContext, "start", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSunSet() {
        try {
            //开启夜间交流时，狼人阵营的玩家不播放天黑音效
            if (!mWolfGameContext.isObserver() && mWolfGameContext.getRoomConfig().night_speak && (TextUtils.equals(mWolfGameContext.getSelfRole(), "werewolf_king") || TextUtils.equals(mWolfGameContext.getSelfRole(), "werewolf") || TextUtils.equals(mWolfGameContext.getSelfRole(), "demon") || TextUtils.equals(mWolfGameContext.getSelfRole(), "black_werewolf_king") || CardImageBinder.INSTANCE.isWolfRole(mWolfGameContext.getSelfRole()))) {
                return;
            }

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
     * A null result throws on role_map and is caught here, and a null role_map is caught by the
     * inner overload, so both cases return SUNSET_NORMAL_PEOPLE.
     */
    private String getSunSetMedia(StartResult result) {
        try {
            return getSunSetMedia(result.role_map);
        } catch (Exception e) {
            e.printStackTrace();
            return "SUNSET_NORMAL_PEOPLE";
        }
    }
}
