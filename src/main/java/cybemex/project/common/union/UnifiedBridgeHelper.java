/*
 * Static helpers that hand app-side events and results to the RN side as JSON, each under a fixed
 * command name passed to SendCommendIntoRN. A payload is built in one of two ways: keys are put
 * into a JSONObject one by one, or a model is serialized with Gson and the text is parsed back
 * into a JSONObject. The first three senders take an explicit IUnifiedBridge; the rest use the
 * shared UnifiedBridge.Api() instance, and sendGotoGameListToRN goes through AppGotoManager
 * instead. Most methods print and swallow JSON errors, so whether a failed build still sends, and
 * with what payload, differs per method as noted below.
 */
package cybemex.project.common.union;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import android.text.TextUtils;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.nornedex.BindEmailConfig;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import events.AppGotoEvent;

import text.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.UpLoadFileResultParams;
import com.cybemex.lib_common.old.model.UpLoadFinishItem;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedBridgeHelper {

    /**
     * Builds the {code, message} object used by the error and timeout senders. A null message
     * makes JSONObject.put drop that key, so the result then holds only "code".
     */
    public static JSONObject CreateCommonRequestResultJSON(int code , String message){
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Sends through the bridge the caller passes in, not the shared instance, and does nothing
     * when it is null. For example, code 3 with message "bad" sends {"code":3,"message":"bad"}
     * under cmd.
     */
    public static void SendRequestCommonResultError(IUnifiedBridge bridge, String cmd, int code , String message){
        if (bridge != null){
            JSONObject jsonObject = CreateCommonRequestResultJSON(code,message);
            bridge.SendCommendIntoRN(cmd,jsonObject,false,false,0);
        }
    }

    /**
     * A timeout is reported as code -1 with a localized message taken from string resources. It
     * uses the same five-argument call as the error sender.
     */
    public static void SendTaskTimeOut(IUnifiedBridge bridge, String cmd){
        if (bridge != null){
            JSONObject jsonObject = CreateCommonRequestResultJSON(-1, MessageUtils.getString(R.string.string_action_timeout));
            bridge.SendCommendIntoRN(cmd,jsonObject,false,false,0);
        }
    }

    /**
     * Code 0 with an empty message marks success. The params object is serialized with Gson and
     * parsed back, so RN receives code, message and the data list as Gson writes them. If
     * serializing or parsing throws, nothing is sent.
     */
    public static void SendUpLoadSuccessResultToRn(IUnifiedBridge bridge, String cmd , ArrayList<UpLoadFinishItem> data){
        if (bridge != null){
            UpLoadFileResultParams params = new UpLoadFileResultParams();
            params.code = 0;
            params.message = "";
            params.data = data;
            try {
                JSONObject jsonObject = new JSONObject(GsonUtils.getGson().toJson(params));
                bridge.SendCommendIntoRN(cmd,jsonObject,false,false,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Goes through the shared bridge instance with the two-argument overload, unlike the
     * bridge-parameter senders above.
     */
    public static void enterRoomResult(String roomType, int code){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomType", roomType);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ENTER_ROOM_RESULT", jsonObject);
    }


    /**
     * After the RN command, AppGotoEvent and GotoSquareEvent are each posted on both RxToolKit and
     * EventBus, so subscribers on either bus are reached. The order is Rx AppGoto, EventBus
     * AppGoto, EventBus GotoSquare, Rx GotoSquare.
     */
    public static void SendGoToSquare(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("enter_square", object);
        RxToolKit.post(new AppGotoEvent());
        EventBus.getDefault().post(new AppGotoEvent());
        EventBus.getDefault().post(new ActivityEvent.GotoSquareEvent());
        RxToolKit.post(new ActivityEvent.GotoSquareEvent());
    }

    /**
     * Commands with no data use the single-argument overload and carry no payload object.
     */
    public static void SendLeaveAudioRoomAction() {
        UnifiedBridge.Api().SendCommendIntoRN("LEAVE_AUDIO_ROOM");
    }


    public static void SendLeaveNorleVikAction() {
        UnifiedBridge.Api().SendCommendIntoRN("LEAVE_FLIGHT_ROOM");
    }

    public static void SendQuitFamilyToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_QUIT_FAMILY");
    }

    /**
     * The friend and blacklist senders key the id as "user_id", while the square senders use
     * "userId". Keep each command's spelling as it is when copying code between them.
     */
    public static void SendAddFriendAction(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ADD_FRIEND", object);
    }

    public static void SendDeleteFriendAction(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_DELETE_FRIEND", object);
    }

    public static void SendBlackListAddAction(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("black_list_add", object);
    }

    public static void SendMiniGameReportToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("EVENT_SHARE_MINI_GAME_SUCCESS");
    }

    /**
     * Sends the same "enter_square" command as SendGoToSquare, adding type "musicAlbum". Unlike
     * SendGoToSquare, AppGotoEvent is posted only on EventBus, not on RxToolKit.
     */
    public static void SendGoToMusicAlbum(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("type", "musicAlbum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("enter_square", object);
        EventBus.getDefault().post(new AppGotoEvent());
        EventBus.getDefault().post(new ActivityEvent.GotoSquareEvent());
        RxToolKit.post(new ActivityEvent.GotoSquareEvent());
    }

    // The "action" entry of the parameters names the command sent to RN.
    public static void LaunchAppGoToRn(Map<String, String> params) {
        try {
            // The whole map becomes the payload, including the "action" entry itself. For example,
            // {action: "x", id: "5"} sends command "x" with {"action":"x","id":"5"}. A null map
            // fails inside the try and is only printed.
            JSONObject object = new JSONObject(params);
            final String action = params.get("action");
            // A missing or empty action means nothing is sent.
            if (!TextUtils.isEmpty(action)) {
                UnifiedBridge.Api().SendCommendIntoRN(action, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void LaunchAppGoToRn(String launcher) {
        try {
            // Parses the launcher string into a parameter map with TextUtil.parseParams and
            // delegates to the map overload. Any failure is printed and nothing is sent.
            LaunchAppGoToRn(TextUtil.parseParams(launcher));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void SendGiftManifestToRN(GiftManifest manifest) {
        try {
            UnifiedBridgeModel.UnifiedBridgeGifts supportGifts = new UnifiedBridgeModel.UnifiedBridgeGifts();
            supportGifts.datas = new ArrayList<>();
            // The CDN prefix is read once and prepended to every item image, so prefix "A/" and
            // image "b.png" give "A/b.png".
            final String CDN = EffectsManager.GetGiftCdn();
            for (GiftManifestItem item : manifest.gifts) {
                UnifiedBridgeModel.UnifiedBridgeGiftsItem supportGift = new UnifiedBridgeModel.UnifiedBridgeGiftsItem();
                supportGift.gift_name_i18n = item.name_i18n;
                supportGift.type = item.gift_type;
                supportGift.cat_type = item.cat_type;
                // When an item has no gift_map, main_type and child_type become empty strings
                // instead of null.
                if (item.gift_map != null) {
                    supportGift.main_type = item.gift_map.main_type;
                    supportGift.child_type = item.gift_map.child_type;
                } else {
                    supportGift.main_type = "";
                    supportGift.child_type = "";
                }
                supportGift.gift_image = CDN + item.image;
                supportGift.gift_name = item.getName();
                supportGift.gift_pop = item.popular;
                supportGifts.datas.add(supportGift);
            }
            // A null manifest or gift list throws inside the try, so nothing is sent and the
            // failure is only printed.
            JSONObject object = new JSONObject(GsonUtils.getGson().toJson(supportGifts));
            UnifiedBridge.Api().SendCommendIntoRN("ACTION_APP_SUPPORT_GIFTS", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendSaveFamilyInfoToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_GROUP");
    }

    public static void sendUpdateUserInfoToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_USERINFO");
    }


    public static void sendShareToRn(String shareType) {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", shareType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_SHARE_SUCCESS", object);
    }

    public static void sendQueryDraftMsgToRn(String msgType, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg_type", msgType);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_FIND_DRAFT_MESSAGE", object);
    }

    public static void sendDraftUpdateToRn(String msgType, String id, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg_type", msgType);
            object.put("id", id);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_DRAFT_MESSAGE", object);
    }


    public static void sendChangeVoiceTypeToRN(UnifiedBridgeModel.RNChangeVoiceTypeResult result) {
        JSONObject object = null;
        try {
            // If parsing fails, object stays null and the command below is still sent with that
            // null payload. Logging happens only after a successful parse.
            object = new JSONObject(GsonUtils.toJson(result));
            Logger.info("sendChangeVoiceTypetoRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_CHANGE_VOICE_TYPE", object);
    }


    public static void sendUploadProgressToRN(UnifiedBridgeModel.RNUploadProgress result) {
        JSONObject object = null;
        try {
            // Logs under the tag "sendLocalRecordListToRN". Like the upload-status sender, it uses
            // the five-argument overload with true, false, 0L rather than the two-argument form.
            object = new JSONObject(GsonUtils.toJson(result));
            Logger.info("sendLocalRecordListToRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS", object, true, false, 0L);
    }

    public static void sendUploadResultRoRN(UnifiedBridgeModel.RNUploadResult result) {
        JSONObject object = null;
        try {
            // As in the progress sender, a parse failure leaves object null, and the send after
            // the try still runs.
            object = new JSONObject(GsonUtils.toJson(result));
            Logger.info("sendUploadResultRoRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_LOCAL_MUSIC_UPLOAD_STATUS", object, true, false, 0L);
    }

    public static void sendSelfRealVolumeToRN(UnifiedBridgeModel.RNSelfRealVolume record) {
        // Starts from an empty object, so when serialization fails RN receives {} rather than
        // null. It catches any Exception, not only JSONException.
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonUtils.toJson(record));
            Logger.info("sendSelfRealVolumeToRN", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_SELF_VOLUME", object);
    }

    public static void sendUploadSuccessToRn(UnifiedBridgeModel.RNRecordBean bean) {
        JSONObject object = new JSONObject();
        try {

            // Copies the three bean fields by hand instead of serializing the whole bean. A null
            // bean throws inside the try, so {} is sent.
            object.put("voice_id", bean.voice_id);
            object.put("url", bean.url);
            object.put("time", bean.time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPLOAD_RECORD_SUCCESS", object);
    }

    public static void sendDeleteSuccessToRn() {
        // Sends an explicit empty object instead of using the no-payload overload.
        JSONObject object = new JSONObject();
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_DELETE_RECORD_SUCCESS", object);
    }


    public static void sendkUpdateUserToRN() {
        // Like the delete sender, passes an empty object rather than no payload.
        JSONObject object = new JSONObject();
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_USER", object);
    }

    public static void sendGotoGameListToRN(UnifiedBridgeModel.RNGotoGameList list) {
        // Does not use the bridge. It builds a goto URL from the stored mini-game list URL and
        // hands it to AppGotoManager. For example, base B with from "home" and child 2 gives
        // B&from=home&child=2.
        String gameListUrl = AppGotoManager.Companion.getSGotoMiniGameList();
        // An empty from leaves that parameter out, but child is always appended. A null list
        // throws here, and nothing catches it.
        if (!TextUtils.isEmpty(list.from)) {
            gameListUrl = gameListUrl + "&from=" + list.from;
        }
        gameListUrl = gameListUrl + "&child=" + list.child;
        Logger.info("sendGotoGameListToRN", gameListUrl);
        AppGotoManager.Companion.sendAppGotoToReact(gameListUrl);
    }

    public static void sendTouristDestroyToRN() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_GO_LOGIN");
    }

    public static void sendHeaderToRN() {
        JSONObject object = new JSONObject();
        try {
            final HashMap<String, String> map = new HashMap<>();
            // The header map is filled only if a header decorator is set; otherwise "header" is
            // sent as {}.
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(map);
            }
            object.put("header", new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_HEADER", object);
    }

    public static void getFriendIDsFromRN(UnifiedBridgeModel.RNGetFriendsList list) {
        // Serializing and sending run on ThreadUtils.execute, so the caller returns before the
        // command goes out. The list is read on that other thread when the task runs.
        ThreadUtils.execute(() -> {
            JSONObject object = new JSONObject();
            try {
                object = new JSONObject(GsonUtils.toJson(list));
                Logger.info("getFriendIDsFromRN", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            UnifiedBridge.Api().SendCommendIntoRN("FRIENDLY_USER_REQUEST", object);
        });

    }


    public static void sendBindEmailToRN(BindEmailConfig config) {
        JSONObject object = new JSONObject();
        try {
            // A parse failure leaves the initial empty object, so {} is sent.
            object = new JSONObject(GsonUtils.toJson(config));
            Logger.info("sendBindEmailToRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_BINDEDEMAIL", object);
    }


    public static void sendOpenHTMLToRN(UnifiedBridgeModel.RNOpenHtml html) {
        JSONObject object = new JSONObject();
        try {
            // As with the email sender, a parse failure sends {}.
            object = new JSONObject(GsonUtils.toJson(html));
            Logger.info("sendOpenHTMLToRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_OPEN_RN_HTML", object);
    }


    public static void sendLoaction(int type, AddressBean addressBean, String from) {
        JSONObject object = new JSONObject();
        try {
            // The address is nested as a JSON object built by GsonUtils.toJsonObject, next to the
            // numeric type and the from string.
            object.put("location", GsonUtils.toJsonObject(addressBean));
            object.put("type", type);
            object.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("sendLoaction", "---------: " + object.toString());
        UnifiedBridge.Api().SendCommendIntoRN("SEARCH_LOACTION_REQUEST", object);
    }

    public static void sendOpenDevToRN(boolean on) {
        JSONObject object = new JSONObject();
        try {
            // Unlike the other senders, a JSONException here is rethrown unchecked to the caller
            // instead of being printed.
            object.put("open", on);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_OPEN_DEVELOPER", object);

    }

    public static void sendChampionshipStatusStatusRN(int status) {
        JSONObject object = new JSONObject();
        try {
            // Catches any Exception. Even when put fails, the status command is still sent, with
            // {}.
            object.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("UPDATE_ENTER_CHAMPIONSHIP_STATUS", object);
    }

    public static void sendLogoutToRn() {
        JSONObject object = new JSONObject();
        // Logout carries an explicit empty object.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_LOGOUT", object);
    }

    public static void sendUrlToRN(String url) {
        JSONObject object = new JSONObject();
        try {
            // The URL travels under the key "host".
            object.put("host", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_APP_HOST", object);
    }


    public static void updateVideoInfo(String postId) {
        JSONObject object = new JSONObject();
        try {
            // The post id is sent under "post_id".
            object.put("post_id", postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("UPDATE_ONE_SQUARE_MOMENT_INFO", object);
    }

    public static void updateLitePlayerActivityVisible(boolean status) {
        JSONObject object = new JSONObject();
        try {
            // The flag is sent as "visible" in the square video status command.
            object.put("visible", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_SQUARE_VIDEO_STATUS", object);
    }


    public static void sendShareJumpTypesToRN(PublicShareCase.ShareBean bean){
        // A null bean sends nothing. Only the bean's jump_config is forwarded, as the square field
        // of RNJumpType, and the send sits inside the try, so a parse failure also sends nothing.
        if(bean!=null){
            UnifiedBridgeModel.RNJumpType jumpType = new UnifiedBridgeModel.RNJumpType();
            jumpType.square = bean.jump_config;
            try{
                JSONObject object = new JSONObject(GsonUtils.toJson(jumpType));
                Logger.info("sendShareJumpTypesToRN", object.toString());
                UnifiedBridge.Api().SendCommendIntoRN("ACTION_SHARE_JUMP_TYPES", object, true, false, 0L);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public static void SendLeanCloudServerConfig(LeanCloudConfig.LeanCloudSeverConfig config) {
        JSONObject object = null;
        try {
            object = new JSONObject(GsonUtils.getGson().toJson(config));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends only when serialization and parsing succeeded, unlike the voice-type sender, which
        // sends a null object after a failure.
        if (object != null) {
            UnifiedBridge.Api().SendCommendIntoRN("ACTION_LEANCLOUD_SERVER_CONFIG", object);
        }
    }
}
