package app.share;

import android.text.TextUtils;

import com.cybemex.lib_share.bean.ShareCodeBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.toolkit.LogUtils;
import json.GsonParser;

/**
 * The share screen's server calls: the share code added to a shared link, and the report of a
 * share made.
 */
public final class ShareApi {

    public static final String TAG = "ShareApi";

    private ShareApi() {
    }

    /**
     * The callback gets the code (and maybe a ready url), or an exception.
     */
    public static void fetchShareCode(String shareType, String token, ResultCallback<ShareCodeBean> callback) {
        String path = "/share/code?share_type=" + (shareType == null ? "" : shareType);
        RequestTask.builder().useGet(true).path(path).token(token)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (callback != null) {
                            callback.onResult(GsonParser.fromJson2(data, ShareCodeBean.class), null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        LogUtils.error(TAG, "fetchShareCode failed " + code + ": " + error);
                        if (callback != null) {
                            callback.onResult(null, new Exception(error));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }).build().execute();
    }

    /**
     * Counts one share task of kind action (e.g. share_to_weixin_qq) for the reporting user.
     */
    public static void reportShare(String shareType, String action, String code, String token,
                                   String channel, String shareId) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", action);
            params.put("count", 1);
            params.put("share_type", shareType);
            params.put("code", code);
            params.put("channel", channel);
            if (!TextUtils.isEmpty(shareId)) {
                params.put("share_id", shareId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/task/do").token(token).body(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.info(TAG, "reportShare: " + data);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        LogUtils.error(TAG, "reportShare failed " + code + ": " + error);
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtils.error(TAG, "reportShare error " + e);
                    }
                }).build().execute();
    }
}
