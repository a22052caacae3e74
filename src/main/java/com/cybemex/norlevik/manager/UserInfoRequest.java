/*
 * Fetches a user's profile from "/user/info" with the current global token and passes the parsed
 * FlightUserInfo, or an error, to the result callback. callback may be null throughout; results
 * are then dropped.
 */
package com.cybemex.norlevik.manager;

import android.text.TextUtils;

import com.cybemex.norlevik.bean.FlightUserInfo;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;

import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.util4.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest {

    /**
     * 请求详情
     */
    public static void requestUserInfo(String userId, ResultCallback<FlightUserInfo> callback) {
        // A null or empty id fails at once, without sending a request.
        if (TextUtils.isEmpty(userId)) {
            if (callback != null)
                callback.onResult(null, new Exception("UserId is Null"));
            return;
        }
        JSONObject o = new JSONObject();
        // A failed put is only printed, so the request still goes out with the fields set before
        // it.
        try {
            o.put("user_id", userId);
            o.put("with_hig_fc_ludo", "1");
            o.put("type", "dialog");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .flag(false)
                .url("/user/info")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(o)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception exception) {
                        if (callback != null)
                            callback.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (callback != null)
                            callback.onResult(null, new Exception(error));
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Parse errors are passed to the callback instead of being thrown; Gson
                        // returns null for null or empty data, so success can deliver a null
                        // userInfo with no error.
                        try {
                            FlightUserInfo userInfo = JsonUtils.getGson().fromJson(data, FlightUserInfo.class);
                            if (callback != null)
                                callback.onResult(userInfo, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null)
                                callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }
}
