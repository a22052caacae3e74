/*
 * Static helpers for profile and social requests: friends, remarks, pinning, blocking, reports,
 * profile and photo updates, location and map lookups, user info and gift history. Each one builds
 * a JSONObject of parameters and sends it with RequestTask to a fixed path, using the current
 * token from GlobalUserState. The caller's ResultCallback is wrapped in an AbstractCallback. Only
 * the success path is handled here: onSuccess logs the response and passes either the raw string
 * or a Gson-parsed bean to the callback with a null error. A null callback is allowed, and each
 * success branch checks for it.
 */
package app.profile;

import android.text.TextUtils;

import app.callback2.ResultCallback;
import app.event.RequestEvents;
import app.game2.AbstractCallback;
import app.game2.RequestTask;
import logging.Logger2;
import app.state.ResourceState;
import app.toolkit.RxToolKit;

import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.profile.bean.GiftHistoryBean;

import java.util.List;

import json.GsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileApi {

    /**
     * Adds a friend without publishing the NameHolder event.
     */
    public static void addFriend(String friendId, ResultCallback<String> callback) {
        addFriendWithNotify(friendId, callback, false);
    }

    public static void addFriendWithNotify(String friendId, ResultCallback<String> callback, boolean notifyDB) {
        JSONObject params = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were put before it; the other methods follow the same pattern.
            params.put("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/add")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        // With notifyDB set, a RequestEvents.NameHolder carrying the friend id is
                        // registered through RxToolKit before the callback runs.
                        if (notifyDB) {
                            RxToolKit.register(new RequestEvents.NameHolder(friendId));
                        }
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * 添加到黑名单
     *
     * @param userId
     * @param callback
     */
    public static void addToBlockList(String userId, ResultCallback<String> callback) {
        // This is the only GET call here. The user id goes into the path instead of a body, and
        // Java string concatenation turns a null id into the text "null".
        String url = "/block/add/" + userId;
        RequestTask.builder()
                .useGet(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    public static void unsetFriendRemark(String remark, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            // The single argument is sent as friend_id, the same field the other friend calls use
            // to name the friend.
            params.put("friend_id", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/remark/unset")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    public static void deleteFriend(String friendId, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/delete")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    public static void reverseGeocode(double lat, double lon, ResultCallback<AddressBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("lat", lat);
            params.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/api/map/reverse")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        // The response string is parsed into an AddressBean with
                        // GsonParser.fromJson2, and only the bean reaches the callback.
                        AddressBean addressBean = GsonParser.fromJson2(data, AddressBean.class);
                        if (callback != null) {
                            callback.onResult(addressBean, null);
                        }
                    }
                }).build().execute();
    }

    public static void getGiftHistory(String id, int page, ResultCallback<GiftHistoryBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            // page is put as an int, so the body carries a JSON number, for example 2 rather than
            // "2".
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/gift/history")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        GiftHistoryBean historyBean = GsonParser.fromJson2(data, GiftHistoryBean.class);
                        if (callback != null) {
                            callback.onResult(historyBean, null);
                        }
                    }
                }).build().execute();
    }

    public static void getUserInfoByKey(String key, String value, ResultCallback<UserBean> callback) {
        // Same as requestUserInfo with room_status set to true. key names the lookup field, for
        // example "user_id" as getUserInfoById uses.
        requestUserInfo(key, value, true, callback);
    }

    /**
     * A null or empty value fails at once with an exception, and no request is made. key becomes
     * the JSON field name, and roomStatus is sent as room_status.
     */
    public static void requestUserInfo(String key, String value, boolean roomStatus, ResultCallback<UserBean> callback) {
        if (TextUtils.isEmpty(value)) {
            if (callback != null) {
                callback.onResult(null, new Exception("Id is Null"));
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(key, value);
            params.put("room_status", roomStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .useGet(false)
                .url("/user/info")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.debug("getUserInfo", "response: " + data);
                        // This is the only success handler that logs through Logger2.debug with a
                        // tag; the others use Logger2.log.
                        UserBean userBean = GsonParser.fromJson2(data, UserBean.class);
                        if (callback != null) {
                            callback.onResult(userBean, null);
                        }
                    }
                }).build().execute();
    }

    public static void getUserInfoById(String friendId, ResultCallback<UserBean> callback) {
        // Looks a user up by user_id with room_status true; a null or empty id fails through
        // requestUserInfo's early return without a request.
        requestUserInfo("user_id", friendId, true, callback);
    }

    /**
     * 举报用户
     *
     * @param userId
     * @param type
     * @param msg
     * @param callback
     */
    public static void reportUser(String userId, String type, String msg, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            // type and message go into the body exactly as given; the type string is not checked
            // here.
            params.put("user_id", userId);
            params.put("type", type);
            params.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/account/report")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * 更新图片
     *
     * @param photos
     * @param callback
     */
    public static void updatePhotos(List<ResourceState> photos, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // A null list sends an empty photos array. Each ResourceState maps its title to id and
            // its url to url, keeping list order, so two states give a two-element array.
            if (photos != null) {
                for (ResourceState state : photos) {
                    JSONObject resource = new JSONObject();
                    resource.put("id", state.title);
                    resource.put("url", state.url);
                    array.put(resource);
                }
            }
            params.put("photos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/account/updatePhotos")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * 修改用户信息
     *
     * @param avatar
     * @param objectId
     * @param name
     * @param gender
     * @param signature
     * @param country_code
     */
    public static void updateProfile(String avatar, String objectId, String name, int gender, String signature, String country_code, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            // avatar, objectId and country_code are left out when null or empty, while name,
            // gender and signature are always put. org.json removes a key whose put value is null,
            // so a null name or signature is not sent either.
            if (!TextUtils.isEmpty(avatar)) {
                params.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(objectId)) {
                params.put("objectId", objectId);
            }
            params.put("name", name);
            params.put("gender", gender);
            params.put("signature", signature);
            if (!TextUtils.isEmpty(country_code)) {
                params.put("country_code", country_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/account/changeProfile")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * 查询地址
     *
     * @param keyWord
     * @param callback
     */
    public static void searchAddress(String keyWord, ResultCallback<List<AddressBean>> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("keyWord", keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/api/map/search")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        // The response is parsed as a JSON list of AddressBean with
                        // GsonParser.fromJsonList, and the list goes to the callback.
                        List<AddressBean> list = GsonParser.fromJsonList(data, AddressBean.class);
                        if (callback != null) {
                            callback.onResult(list, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * 设置好友备注
     *
     * @param friendId
     * @param remark
     * @param callback
     */
    public static void setFriendRemark(String friendId, String remark, ResultCallback<String> callback) {
        // Sets a remark for the friend; clearing one goes through unsetFriendRemark, which sends
        // only friend_id.
        JSONObject params = new JSONObject();
        try {
            params.put("friend_id", friendId);
            params.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/remark/set")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * 设置
     *
     * @param friendId
     * @param val
     * @param callback
     */
    public static void setFriendTop(String friendId, int val, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("friend_id", friendId);
            // val is sent unchanged as a JSON number, and no range is enforced here.
            params.put("val", val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/friend/in_top/set")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }

    public static void updateLocation(AddressBean bean, int type, int unshow, String sex, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            // The AddressBean becomes a nested JSON object under location through
            // GsonParser.toJsonObject, and the sex argument is sent under the input field.
            JSONObject body = GsonParser.toJsonObject(bean);
            params.put("location", body);
            params.put("type", type);
            params.put("unshow", unshow);
            params.put("input", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/user/update_location")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(data);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                }).build().execute();
    }
}
