/*
 * Builds JSON payloads on the native side and pushes them to React Native under action names from
 * BridgeActions. A payload is made either by putting keys one at a time or by serializing a model
 * to JSON text and parsing it back. Most payloads go to the bridge from
 * UnifiedBridgeRouter.getBridge(), but the reply helpers use a UnifiedBridgeSender that the caller
 * passes in. JSON errors are printed and swallowed, so callers get no failure signal; depending on
 * the method, a partial, empty or null payload is sent, or nothing at all. gotoUrl and the two
 * enterSquare methods also post RefreshEvent and Lifecycle2.OpenState after sending.
 */
package com.cybemex.lib_common.old.common.union;

import android.text.TextUtils;

import app.config2.AppGotoConstants;
import app.effects.ApkResourceManager;
import app.event.Lifecycle2;
import app.event.RefreshEvent;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ThreadToolKit;
import app.util4.JsonUtils;

import logging.Logger2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.model.UpLoadFileResultParams;
import com.cybemex.lib_common.old.model.UpLoadFinishItem;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import events.EventDispatcher;

import java.util.ArrayList;

import json.GsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class RnBridgeEvents {
    public static void searchLocation(int type, AddressBean address, String txt) {
        JSONObject result = new JSONObject();
        try {
            // If GsonParser returns null here, org.json's put removes the mapping, so the message
            // goes out without a "location" key.
            result.put("location", GsonParser.toJsonObject(address));
            result.put("type", type);
            result.put("from", txt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug("sendLoaction", "---------: " + result.toString());
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.searchLocationRequest, result);
    }

    public static void emptyAction(String empty1, String empty2, String empty3) {
        JSONObject data = new JSONObject();
    }

    public static void gotoUrl(String url) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent before the events are posted, so listeners of RefreshEvent and
        // OpenState run after the bridge call has been issued.
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.appGotoAction, data);
        RxToolKit.register(new RefreshEvent());
        EventDispatcher.getDefault().post(new RefreshEvent());
        EventDispatcher.getDefault().post(new Lifecycle2.OpenState());
    }

    public static void openDeveloper() {
        JSONObject data = new JSONObject();
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionOpenDeveloper, data);

    }

    public static void requestFriendsList(UnifiedBridgeModel.RNGetFriendsList listener) {
        // Serialization and sending run on the pool thread, so this returns before the request
        // reaches React Native.
        ThreadToolKit.executeOnSinglePool(() -> {
            sendFriendsList(listener);
        });
    }

    public static void sendFriendsList(UnifiedBridgeModel.RNGetFriendsList listener) {
        JSONObject data = new JSONObject();
        try {
            // If toJson2 or the parse throws, data keeps the empty object built above. Because
            // Exception is caught broadly, an empty payload is still sent.
            data = new JSONObject(JsonUtils.toJson2(listener));
            LogUtils.error("getFriendIDsFromRN", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.friendlyUserRequest, data);
    }

    public static void updateRemark(UnifiedBridgeModel.RNRemark remark) {

        JSONObject data = GsonParser.toJsonObject(remark);

        // updateInTop sends the same action, so the serialized fields alone identify the update.
        // There is no null check like the one in updateSelectedCountry.
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionUpdateRemarkOrIntop, data);
    }

    public static void updateInTop(UnifiedBridgeModel.RNInTop top) {

        JSONObject data = GsonParser.toJsonObject(top);

        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionUpdateRemarkOrIntop, data);

    }

    public static void unusedNoArg() {
    }

    public static void addFriend(String userId) {
        JSONObject result = new JSONObject();
        try {
            result.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionAddFriend, result);


    }

    public static void unusedSingle(String userId) {
    }

    public static void unusedPair(String userId, String userId2) {

    }

    public static void addToBlackList(String userId) {
        JSONObject result = new JSONObject();
        try {
            result.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.blackListAdd, result);

    }

    public static void quitFamily() {

        UnifiedBridgeRouter.getBridge().sendToRN(BridgeActions.actionQuitFamily);

    }

    public static void deleteFriend(String userId) {

        JSONObject result = new JSONObject();
        try {
            result.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionDeleteFriend, result);

    }

    public static void updateSelectedCountry(UnifiedBridgeModel.RNCountryCode code) {

        JSONObject data = GsonParser.toJsonObject(code);

        // A null conversion makes the method return silently, and nothing reaches React Native.
        if (data == null) {
            return;
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionUpdateSelectedCountry, data);

    }

    public static void updateUser(UserBean user) {

        JSONObject result = GsonParser.toJsonObject(user);

        if (result == null) {
            return;
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionUpdateUser, result);

    }

    /**
     * Replies through the caller's sender rather than the router bridge. A null sender is ignored,
     * and the payload is {"code": code, "message": message}.
     */
    public static void replyWithCode(UnifiedBridgeSender sender, String action, int code, String message) {

        if (sender == null) {
            return;
        }
        sender.sendToRNFull(action, createResult(code, message), false, false, 0);
    }

    public static void replyTimeout(UnifiedBridgeSender sender, String action) {

        if (sender == null) {
            return;
        }
        sender.sendToRNFull(action, createResult(-1, OnlineStatusFormatter.getLocalizedString(R.string.string_action_timeout)), false, false, 0);
    }


    /**
     * A null message is left out, because put with a null value removes the key; the code key is
     * always present.
     */
    public static JSONObject createResult(int code, String message) {

        JSONObject result = new JSONObject();
        try {
            result.put(BridgeActions.codeKey, code);
            result.put(BridgeActions.messageKey, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The result always has code 0 and an empty message. If Gson serialization or parsing throws,
     * the reply is dropped entirely, not sent partially.
     */
    public static void replyUploadResult(UnifiedBridgeSender sender, String action, ArrayList<UpLoadFinishItem> data) {
        if (sender == null) return;
        UpLoadFileResultParams params = new UpLoadFileResultParams();
        params.code = 0;
        params.message = "";
        params.data = data;
        try {
            String resultString = JsonUtils.getGson().toJson(params);
            JSONObject result = new JSONObject(resultString);
            sender.sendToRNFull(action, result, false, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void leaveAudioRoom() {

        UnifiedBridgeRouter.getBridge().sendToRN(BridgeActions.leaveAudioRoomEvent);

    }

    public static void enterRoomResult(String roomType, int code) {

        JSONObject result = new JSONObject();
        try {

            // These are camel-case keys, unlike the "user_id" key used by the friend and blacklist
            // methods.
            result.put("roomType", roomType);
            result.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionEnterRoomResult, result);


    }

    public static void enterSquare(String userId) {
        JSONObject result = new JSONObject();
        try {
            result.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.enterSquareAction, result);

        // This registers and posts RefreshEvent and OpenState. enterSquareWithAlbum posts both
        // events but registers only OpenState.
        RxToolKit.register(new RefreshEvent());
        EventDispatcher.getDefault().post(new RefreshEvent());
        EventDispatcher.getDefault().post(new Lifecycle2.OpenState());
        RxToolKit.register(new Lifecycle2.OpenState());


    }

    public static void enterSquareWithAlbum(String userId) {

        JSONObject result = new JSONObject();
        try {
            result.put("userId", userId);
            result.put("type", "musicAlbum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.enterSquareAction, result);
        EventDispatcher.getDefault().post(new RefreshEvent());
        EventDispatcher.getDefault().post(new Lifecycle2.OpenState());
        RxToolKit.register(new Lifecycle2.OpenState());
    }

    public static void openHtmlInRn(UnifiedBridgeModel.RNOpenHtml html) {

        JSONObject object = new JSONObject();
        try {
            // Only JSONException is caught here, so any unchecked exception from toJson2
            // propagates to the caller. On a JSONException the empty object is sent.
            object = new JSONObject(JsonUtils.toJson2(html));
            LogUtils.error("sendOpenHTMLToRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionOpenRnHtml, object);

    }

    public static void shareMiniGameSuccess() {

        UnifiedBridgeRouter.getBridge().sendToRN(BridgeActions.eventShareMiniGameSuccess);

    }

    public static void sendLocalMusicUploadProgress(UnifiedBridgeModel.RNUploadProgress progress) {
        // This starts as null, not as an empty object, so a parse failure passes null to
        // sendToRNFull. sendLocalMusicUploadResult and sendChangeVoiceType behave the same way.
        JSONObject object = null;
        try {
            object = new JSONObject(JsonUtils.toJson2(progress));
            LogUtils.error("sendLocalRecordListToRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNFull(BridgeActions.actionLocalMusicUploadProgress, object, true, false, 0);
    }

    public static void sendLocalMusicUploadResult(UnifiedBridgeModel.RNUploadResult result) {
        JSONObject object = null;
        try {
            object = new JSONObject(JsonUtils.toJson2(result));
            LogUtils.error("sendUploadResultRoRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNFull(BridgeActions.actionLocalMusicUploadStatus, object, true, false, 0);

    }

    public static void sendChangeVoiceType(UnifiedBridgeModel.RNChangeVoiceTypeResult result) {
        JSONObject object = null;
        try {
            object = new JSONObject(JsonUtils.toJson2(result));
            LogUtils.error("sendChangeVoiceTypetoRN", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionChangeVoiceType, object);
    }

    public static void sendSelfVolume(UnifiedBridgeModel.RNSelfRealVolume volume) {
        // This starts as an empty object and catches every Exception, so a failure still sends an
        // empty payload.
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(JsonUtils.toJson2(volume));
            LogUtils.error("sendSelfRealVolumeToRN", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionSelfVolume, object);
    }

    public static void gotoGameList(UnifiedBridgeModel.RNGotoGameList list) {

        String url;
        // This bypasses the bridge and builds an app-goto URL instead. For example, from "home"
        // and child 2 give "...&needLogin=true&from=home&child=2"; an empty from omits that
        // parameter, but child is always appended.
        if (!TextUtils.isEmpty(list.from)) {
            url = "https://game.example?action=gotoMiniGameList&type=1&needLogin=true&from=" + list.from;
        } else {
            url = "https://game.example?action=gotoMiniGameList&type=1&needLogin=true";
        }
        url = url + "&child=" + list.child;
        LogUtils.error("sendGotoGameListToRN", url);
        AppGotoConstants.AppGotoHandler.sendAppGoto(url);

    }

    public static void sendSupportGifts(GiftManifest giftManifest) {
        try {
            UnifiedBridgeModel.UnifiedBridgeGifts giftsList = new UnifiedBridgeModel.UnifiedBridgeGifts();
            giftsList.datas = new ArrayList<>();
            for (GiftManifestItem item : giftManifest.gifts) {
                UnifiedBridgeModel.UnifiedBridgeGiftsItem giftsItem = new UnifiedBridgeModel.UnifiedBridgeGiftsItem();
                giftsItem.type = item.gift_type;
                giftsItem.gift_name = item.getName();
                // A nonzero mipmap id means the image ships in the app and is reported as "local".
                // Otherwise the cached file path is used if one exists, else the remote image
                // value.
                if (ApkResourceManager.findMipmapIdInApp(item.localImage) != 0) {
                    //检查是否是本地资源
                    giftsItem.gift_image = "local";
                } else {
                    //检查是否是缓存资源
                    String path = EffectsMainFestManager.GetImageCacheFilePath(item.image);
                    if (!TextUtils.isEmpty(path)) {
                        giftsItem.gift_image = path;
                    } else {
                        giftsItem.gift_image = item.image;
                    }
                }
                giftsList.datas.add(giftsItem);
            }
            // The whole loop sits inside one try, so any exception discards the list built so far,
            // and no gifts message is sent.
            UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionAppSupportGifts, new JSONObject(JsonUtils.getGson().toJson(giftsList)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateGroup() {

        UnifiedBridgeRouter.getBridge().sendToRN(BridgeActions.actionUpdateGroup);

    }

    public static void logoutNative() {

        JSONObject data = new JSONObject();
        UnifiedBridgeRouter.getBridge().sendToRNWithData(BridgeActions.actionNativeLogout, data);
    }


}
