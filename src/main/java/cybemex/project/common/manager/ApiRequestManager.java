package cybemex.project.common.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cybemex.gamewolfenglish.bean.BannerBean;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.brigde.game.CreateRoomBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.mvp.BaseBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;
import com.cybemex.lib_common.old.upgrade.AppUpgradeInfo;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.bean.ShareCodeBean;
import com.nornedex.EmotionLockList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import app.api.ServerApi;
import app.callback2.Callback2;
import app.callback2.ResultCallback;
import app.callback2.Transformer;
import app.game2.AbstractCallback;
import app.game2.RequestTask;
import app.login.LoginApi;
import app.profile.ProfileApi;
import app.state.ResourceState;
import app.util4.JsonUtils;
import cybemex.project.cacheclearing.traceroute.TracerouteNetworkList;
import cybemex.project.common.effect.medal.MedalSortBean;
import cybemex.project.common.effect.medal.NMedalDressBean;
import cybemex.project.common.engine.event.GmeAuthBuffer;
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo;
import cybemex.project.common.exhibition.gift.wall.model.GiftWallConfig;
import cybemex.project.photo.PhotoItem;
import cybemex.project.voice.data.RoomCardBean;
import cybemex.project.voice.data.RoomWelcomeBean;
import cybemex.project.whisperroom.ReportInfo;

/**
 * The requests that the screens make under these names. Most stand in the app's request classes
 * under other names ({@link ApiManager}, {@link ProfileApi}, {@link LoginApi}, {@link ServerApi},
 * {@link app.api2.ServerApi}) and are handed on to them; the rest are sent from here. Every
 * callback gets the parsed value, or null and the exception that ended the request.
 */
public class ApiRequestManager {

    // ------------------------------------------------------------------ share

    public static void requestShareCode(String channel, String shareType, ResultCallback<ShareCodeBean> callback) {
        ApiManager.getShareCodeDefault(channel, shareType, callback);
    }

    public static void requestShareCode(String channel, String shareType, String roomId, String childType, ResultCallback<ShareCodeBean> callback) {
        ApiManager.getShareCode(channel, shareType, roomId, childType, callback);
    }

    public static void requestRoomShareCode(String channel, String shareType, String roomId, String childType, ResultCallback<ShareCodeBean> callback) {
        ApiManager.getShareCode(channel, shareType, roomId, childType, callback);
    }

    /**
     * Reports a done share task (type, count, the share code it used).
     */
    public static void reportShare(String type, int count, String code) {
        ApiManager.shareTaskSimple(type, count, code);
    }

    public static void reportShare(String type, int count, String shareType, String code) {
        ApiManager.shareTask(type, count, shareType, code);
    }

    public static void reportShareResult(String type, int count, String code) {
        ApiManager.shareTaskSimple(type, count, code);
    }

    public static void reportShareSuccess(String type, int count, String code) {
        ApiManager.shareTaskSimple(type, count, code);
    }

    public static void recordShare(String type, int count, String code) {
        ApiManager.shareTaskSimple(type, count, code);
    }

    public static void reportMiniGameShare(String type, String shareType, int count, ResultCallback<String> callback, boolean withQues, String code) {
        ApiManager.doTask(type, shareType, count, callback, withQues, code);
    }

    public static void publishToSquare(String url, String imageId, int showTo, ResultCallback<String> callback) {
        ApiManager.postFeed(url, imageId, showTo, callback);
    }

    // ------------------------------------------------------------------ upload tokens

    public static void requestUploadToken(ResultCallback<UpLoadTokenResult> callback) {
        ApiManager.getUploadToken(callback);
    }

    public static void requestUploadToken(String roomId, ResultCallback<UpLoadTokenResult> callback) {
        ApiManager.getUploadToken(roomId, callback);
    }

    public static void requestUploadToken(Transformer<String, String> urlFunction, ResultCallback<UpLoadTokenResult> callback) {
        ApiManager.getUploadTokenWithUrlFunc(urlFunction, callback);
    }

    public static void getUploadToken(ResultCallback<UpLoadTokenResult> callback) {
        ApiManager.getUploadToken(callback);
    }

    // ------------------------------------------------------------------ users

    public static void getUserInfo(String userId, ResultCallback<UserInfoResult> callback) {
        ApiManager.getUserInfo(userId, callback);
    }

    public static void getUserInfo(String type, String userId, ResultCallback<UserInfoResult> callback) {
        ApiManager.getUserInfoByType(type, userId, callback);
    }

    public static void fetchUserInfo(String type, String userId, ResultCallback<UserInfoResult> callback) {
        ApiManager.getUserInfoByType(type, userId, callback);
    }

    public static void fetchPrivacy(String type, String userId, ResultCallback<UserInfoResult> callback) {
        ApiManager.getUserInfoByType(type, userId, callback);
    }

    public static void getUserGroupInfo(String type, String userId, ResultCallback<UserInfoResult> callback) {
        ApiManager.getUserInfoByType(type, userId, callback);
    }

    public static void requestUserInfo(String type, String userId, ResultCallback<UserInfoResult> callback) {
        ApiManager.getUserInfoByType(type, userId, callback);
    }

    public static void fetchUserPhotos(String type, String userId, boolean withRoomStatus, boolean withRanks, ResultCallback<UserInfoResult> callback) {
        ApiManager.requestUserInfo(type, userId, withRoomStatus, withRanks, callback);
    }

    /**
     * Refreshes the signed-in user's info (the couple flag is taken from it); no one waits for it.
     */
    public static void requestUserInfo(String userId) {
        ApiManager.getUserInfo(userId, null);
    }

    public static void updatePrivacy(int state, ResultCallback<String> callback) {
        ApiManager.updatePrivacy(state, callback);
    }

    public static void updatePrivacySetting(int state, ResultCallback<String> callback) {
        ApiManager.updatePrivacy(state, callback);
    }

    public static void changePassword(String password, ResultCallback<BaseBean> callback) {
        LoginApi.requestSetPassword(password, null, null, null, callback);
    }

    public static void reportUser(String userId, String type, String content, ResultCallback<String> callback) {
        ApiManager.reportAccount(userId, type, content, callback);
    }

    public static void getReportInfo(String userId, String type, ResultCallback<ReportInfo> callback) {
        send(true, "/account/report_info?user_id=" + Uri.encode(userId) + "&type=" + Uri.encode(type), null, ReportInfo.class, callback);
    }

    /**
     * Asks first, then blocks the user.
     */
    public static void blockUser(Context context, String userId, ResultCallback<String> callback) {
        ApiManager.showBlacklistConfirmDialog(context, userId, callback);
    }

    public static void savePhotos(List<PhotoItem> photos, ResultCallback<String> callback) {
        List<ResourceState> states = new ArrayList<>();
        for (PhotoItem item : photos) {
            ResourceState state = new ResourceState();
            state.title = item.id;
            state.url = item.url;
            states.add(state);
        }
        ProfileApi.updatePhotos(states, callback);
    }

    // ------------------------------------------------------------------ location

    public static void getAddressByLocation(double latitude, double longitude, ResultCallback<AddressBean> callback) {
        ProfileApi.reverseGeocode(latitude, longitude, callback);
    }

    public static void searchAddress(String keyword, ResultCallback<List<AddressBean>> callback) {
        ProfileApi.searchAddress(keyword, callback);
    }

    /**
     * The picked address, how it was picked, whether it is hidden (1) and the text the user added.
     */
    public static void updateLocation(AddressBean address, int pickType, int hidden, String input, ResultCallback<String> callback) {
        ProfileApi.updateLocation(address, pickType, hidden, input, callback);
    }

    // ------------------------------------------------------------------ friends

    public static void addFriend(String userId, ResultCallback<String> callback) {
        ProfileApi.addFriend(userId, callback);
    }

    public static void addFriend(String userId, Callback2<String> onSuccess, Callback2<String> onFailed, Callback2<String> onError) {
        ApiManager.addFriend(userId, null, onSuccess, onFailed, onError);
    }

    public static void sendFriendRequest(String userId, Callback2<String> onSuccess, Callback2<String> onFailed, Callback2<String> onError) {
        ApiManager.addFriend(userId, null, onSuccess, onFailed, onError);
    }

    public static void acceptFriendRequest(String userId, ResultCallback<String> callback) {
        ApiManager.acceptFriend(userId, (result, e) -> {
            if (callback != null) {
                callback.onResult(result, e);
            }
        });
    }

    public static void refuseFriendRequest(String userId, ResultCallback<String> callback) {
        ApiManager.rejectFriend(userId, (result, e) -> {
            if (callback != null) {
                callback.onResult(result, e);
            }
        });
    }

    // ------------------------------------------------------------------ rooms

    public static void createRoom(GameActionBean actionBean, ResultCallback<CreateRoomBean> callback) {
        app.api2.ServerApi.createRoom(actionBean, callback);
    }

    public static void fetchRoomUsers(List<EnterRoomResult.EnterRoomUserItem> users, String queryToken, ResultCallback<ServerActionRoomUserList> callback) {
        ApiManager.getRoomUserList(users, queryToken, callback);
    }

    public static void fetchLotteryConfig(String roomId, ResultCallback<String> callback) {
        ApiManager.getLotteryConfig(roomId, callback);
    }

    public static void queryAnonymousList(ResultCallback<AnonymousListResult> callback) {
        ApiManager.fetchAnonymousList(callback);
    }

    /**
     * The family call of a game room is its family recruitment.
     */
    public static void openFamilyCall(String roomId, ResultCallback<Integer> callback) {
        ApiManager.openRecruitment(roomId, callback);
    }

    public static void closeFamilyCall(String roomId, ResultCallback<Integer> callback) {
        ApiManager.closeRecruitment(roomId, callback);
    }

    public static void updateFamilyDes(String text, int withFeed, ResultCallback<String> callback) {
        ApiManager.addGroupBroadcast(text, withFeed, callback);
    }

    public static void getCardList(String roomId, ResultCallback<RoomCardBean> callback) {
        send(true, "/room/get_card?room_id=" + Uri.encode(roomId), null, RoomCardBean.class, callback);
    }

    public static void requestRoomCard(String roomId, ResultCallback<RoomCardBean> callback) {
        getCardList(roomId, callback);
    }

    public static void setCard(String roomId, String bgType, ResultCallback<String> callback) {
        send(false, "/room/set_card", body("room_id", roomId, "bg_type", bgType), String.class, callback);
    }

    public static void loadWelcome(String roomId, ResultCallback<RoomWelcomeBean> callback) {
        send(true, "/room/get_welcome?room_id=" + Uri.encode(roomId), null, RoomWelcomeBean.class, callback);
    }

    public static void requestRoomWelcome(String roomId, ResultCallback<RoomWelcomeBean> callback) {
        loadWelcome(roomId, callback);
    }

    /**
     * Sets the room's welcome text or its welcome effect ("unload" takes it off); a null one is
     * left as it is.
     */
    public static void setWelcome(String roomId, String effectText, String effectType, ResultCallback<String> callback) {
        send(false, "/room/set_welcome", body("room_id", roomId, "effect_txt", effectText, "effect_type", effectType), String.class, callback);
    }

    public static void requestGmeAuth(String roomId, String realRoomId, ResultCallback<GmeAuthBuffer> callback) {
        send(false, "/gme/auth", body("room_id", roomId, "real_room_id", realRoomId), GmeAuthBuffer.class, callback);
    }

    public static void reportVoiceCollection(String roomId, String userId, String url, String content, long time, String childType, ResultCallback<String> callback) {
        JSONObject body = body("room_id", roomId, "user_id", userId, "url", url, "content", content, "child_type", childType);
        try {
            body.put("time", time);
        } catch (JSONException ignored) {
        }
        send(false, "/werewolf/voice_collection", body, String.class, callback);
    }

    /**
     * Gives back a mini-game's token when its screen closes.
     */
    public static void releaseToken(String token) {
        send(false, "/game/release_token", body("token", token), String.class, null);
    }

    // ------------------------------------------------------------------ gifts, medals, effects

    public static void requestGiftHistory(String userId, int page, boolean loading, ResultCallback<GiftHistoryResult> callback) {
        ApiManager.getGiftHistory(userId, page, loading, callback);
    }

    public static void requestCollectInfo(ResultCallback<ExhibitionCollectInfo> callback) {
        send(true, "/gifts/collect/info", null, ExhibitionCollectInfo.class, callback);
    }

    public static void requestGiftWallConfig(ResultCallback<GiftWallConfig> callback) {
        send(true, "/gifts/wall/config", null, GiftWallConfig.class, callback);
    }

    public static void getMedalSort(ResultCallback<MedalSortBean> callback) {
        send(true, "/medal/get_sort", null, MedalSortBean.class, callback);
    }

    /**
     * The medal role ids in the order the user chose, joined by commas.
     */
    public static void saveMedalSort(String sort, ResultCallback<String> callback) {
        send(false, "/medal/set_sort", body("role_ids", sort), String.class, callback);
    }

    public static void requestMedalDress(String userId, ResultCallback<NMedalDressBean> callback) {
        send(true, "/medal/dress?user_id=" + Uri.encode(userId), null, NMedalDressBean.class, callback);
    }

    public static void requestEmotionLockList(ResultCallback<EmotionLockList> callback) {
        send(true, "/emotion/lock_list", null, EmotionLockList.class, callback);
    }

    public static void requestTracerouteNetworkList(ResultCallback<TracerouteNetworkList> callback) {
        send(true, "/config/traceroute_list", null, TracerouteNetworkList.class, callback);
    }

    public static void requestBanner(ResultCallback<BannerBean> callback) {
        ServerApi.fetchBanners(callback);
    }

    public static void checkAppUpgrade(int version, String channel, ResultCallback<AppUpgradeInfo.AppUpgradeDetail> callback) {
        ApiManager.checkUpgrade(version, channel, callback);
    }

    // ------------------------------------------------------------------ couple, chat

    /**
     * The couple record: one's own ("/couple/info/self") when no id is given on one's own page,
     * else the one with the id.
     */
    public static void requestCoupleInfo(String coupleInfoId, boolean self, ResultCallback<CoupleInfoResult> callback) {
        String path = self && TextUtils.isEmpty(coupleInfoId) ? "/couple/info/self" : "/couple/info/get?couple_info_id=" + Uri.encode(coupleInfoId);
        send(true, path, null, CoupleInfoResult.class, callback);
    }

    /**
     * The couple's photo urls; action is the request's name ("getPhoto").
     */
    public static void getPhotos(String action, String coupleInfoId, ResultCallback<List<String>> callback) {
        send(true, "/couple/" + action + "?couple_info_id=" + Uri.encode(coupleInfoId), null, String.class, (data, e) -> {
            if (callback == null) {
                return;
            }
            if (e != null) {
                callback.onResult(null, e);
                return;
            }
            List<String> photos = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(data).optJSONArray("photos");
                for (int i = 0; array != null && i < array.length(); i++) {
                    photos.add(array.getString(i));
                }
                callback.onResult(photos, null);
            } catch (JSONException ex) {
                callback.onResult(null, ex);
            }
        });
    }

    public static void updatePhotos(String action, String coupleInfoId, List<String> photos, ResultCallback<String> callback) {
        JSONObject body = body("couple_info_id", coupleInfoId);
        try {
            body.put("photos", new JSONArray(photos));
        } catch (JSONException ignored) {
        }
        send(false, "/couple/" + action, body, String.class, callback);
    }

    /**
     * A conversation's data by name ("getImage": its chosen background), as the server's JSON.
     */
    public static void requestChatData(String action, String conversationId, ResultCallback<String> callback) {
        send(true, "/chat/" + action + "?tid=" + Uri.encode(conversationId), null, String.class, callback);
    }

    // ------------------------------------------------------------------ web pages

    /**
     * Calls a page's callback url when the page closes; the answer is only logged.
     */
    public static void requestCallback(String url) {
        ApiManager.requestCustomUrl(url);
    }

    public static void requestCallbackUrl(String url) {
        ApiManager.requestCustomUrl(url);
    }

    public static void requestUrl(String url) {
        ApiManager.requestCustomUrl(url);
    }

    // ------------------------------------------------------------------ sending

    private static JSONObject body(String... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // org.json drops a key whose value is null, so a null value is not sent.
                body.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return body;
    }

    /**
     * Sends one request with the user's token; the answer's data is handed on as it is (String) or
     * parsed into the type.
     */
    private static <T> void send(boolean get, String path, JSONObject body, Class<T> type, ResultCallback<T> callback) {
        RequestTask.builder().useGet(get).path(path).token(GlobalUserState.getGlobalState().getToken()).body(body)
                .callback(new AbstractCallback<T>(callback) {
                    @Override
                    public void onSuccess(String data) {
                        if (callback == null) {
                            return;
                        }
                        T result;
                        try {
                            result = type == String.class ? type.cast(data) : JsonUtils.getGson().fromJson(data, type);
                        } catch (Exception e) {
                            callback.onResult(null, e);
                            return;
                        }
                        callback.onResult(result, null);
                    }
                }).build().execute();
    }
}
