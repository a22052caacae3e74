package cybemex.project.common.share;

import android.text.TextUtils;

import com.norvenex.transport.Constant;

import java.util.List;
import java.util.Random;

import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.toolkit.LogUtils;
import json.GsonParser;

/**
 * The server's share texts ("share cases"), one list per share scene. The lists are fetched once,
 * on first use, from Constant.PUBLIC_SHARE_CASE; until they arrive (or when a scene has none) the
 * getters return null and callers use their own text. A getter picks one entry of its scene's list
 * at random, so repeated shares vary.
 */
public enum PublicShareManager {
    INSTANCE;

    public static final String TAG = "PublicShareManager";

    private final Random random = new Random();
    private volatile PublicShareCase.OuterData shareCase;
    private volatile boolean loading = false;

    private synchronized void loadIfNeeded() {
        if (shareCase != null || loading) {
            return;
        }
        loading = true;
        RequestTask.builder().useGet(true).path(Constant.PUBLIC_SHARE_CASE)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        PublicShareCase.OuterData outer = GsonParser.fromJson2(data, PublicShareCase.OuterData.class);
                        if (outer == null || outer.data == null) {
                            // The whole answer ({code, data}) may have been handed over.
                            PublicShareCase whole = GsonParser.fromJson2(data, PublicShareCase.class);
                            outer = whole != null ? whole.data : null;
                        }
                        shareCase = outer;
                        loading = false;
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        LogUtils.error(TAG, "share case failed " + code + ": " + error);
                        loading = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtils.error(TAG, "share case error " + e);
                        loading = false;
                    }
                }).build().execute();
    }

    private PublicShareCase.Data data() {
        loadIfNeeded();
        PublicShareCase.OuterData outer = shareCase;
        return outer != null ? outer.data : null;
    }

    private PublicShareCase.ShareBean pick(List<PublicShareCase.ShareBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(random.nextInt(list.size()));
    }

    private PublicShareCase.ShareBean pickFirstOf(List<PublicShareCase.ShareBean> first, List<PublicShareCase.ShareBean> second) {
        PublicShareCase.ShareBean bean = pick(first);
        return bean != null ? bean : pick(second);
    }

    /**
     * By the scene's key in the server's data (app_share, game_room, audio_room, ...).
     */
    public PublicShareCase.ShareBean getShareContent(String type) {
        PublicShareCase.Data d = data();
        if (d == null || TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case "app_share": return pick(d.app_share);
            case "game_room": return pick(d.game_room);
            case "audio_room": return pick(d.audio_room);
            case "mini_game": return pick(d.mini_game);
            case "private_room": return pick(d.private_room);
            case "undercover_room": return pick(d.undercover_room);
            case "undercover_room_new": return pick(d.undercover_room_new);
            case "mini_game_lobby": return pick(d.mini_game_lobby);
            case "red_packet": return pick(d.red_packet);
            case "fm_room": return pick(d.fm_room);
            case "square": return pick(d.square);
            case "flight_room": return pick(d.flight_room);
            default: return null;
        }
    }

    public PublicShareCase.ShareBean getAppShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.app_share);
    }

    public PublicShareCase.ShareBean getGameRoomShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.game_room);
    }

    /* The werewolf game's other room kinds share the game room's texts. */
    public PublicShareCase.ShareBean getSoloRoomShareContent() {
        return getGameRoomShareContent();
    }

    public PublicShareCase.ShareBean getFireFoxRoomShareContent() {
        return getGameRoomShareContent();
    }

    public PublicShareCase.ShareBean getBloodRoomShareContent() {
        return getGameRoomShareContent();
    }

    public PublicShareCase.ShareBean getVideoShareContent() {
        return getGameRoomShareContent();
    }

    /* Voice rooms (LantaRen) and their kinds share the audio room's texts. */
    public PublicShareCase.ShareBean getLantaRenShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.audio_room);
    }

    public PublicShareCase.ShareBean getVideoRoomShareContent() {
        return getLantaRenShareContent();
    }

    public PublicShareCase.ShareBean getKTVRoomShareContent() {
        return getLantaRenShareContent();
    }

    public PublicShareCase.ShareBean getRoomBirthdayCake() {
        return getLantaRenShareContent();
    }

    /* The spy ("undercover") game: its own room, and played inside a voice room. */
    public PublicShareCase.ShareBean getSpyRoomShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pickFirstOf(d.undercover_room_new, d.undercover_room);
    }

    public PublicShareCase.ShareBean getSpyInVoiceShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pickFirstOf(d.undercover_room, d.undercover_room_new);
    }

    public PublicShareCase.ShareBean getMinigameShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.mini_game);
    }

    public PublicShareCase.ShareBean getLobbyShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.mini_game_lobby);
    }

    public PublicShareCase.ShareBean getPrivategameShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.private_room);
    }

    public PublicShareCase.ShareBean getRedPacketShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.red_packet);
    }

    /* FM rooms (RaltaFen). */
    public PublicShareCase.ShareBean getRaltaFenShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.fm_room);
    }

    public PublicShareCase.ShareBean getSquareShareContent() {
        PublicShareCase.Data d = data();
        return d == null ? null : pick(d.square);
    }
}
