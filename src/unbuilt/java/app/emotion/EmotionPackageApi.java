/*
 * Wraps four emotion-package endpoints under the url_parent base URL, each built as a RequestTask
 * carrying the global user's token. Three of them report through a ResultCallback. On success it
 * gets a list and a null error. On transport errors it gets a null list with NetWorkException, and
 * on API failures a null list with ApiFailedException holding the server's code and message.
 * checkListRevision instead compares the server's list revision with one stored per user in
 * preferences and calls back only when the server is ahead. Every listener checks for a null
 * callback and then skips the notification.
 */
package app.emotion;

import android.content.Context;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageInitResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageListRevResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackagePageResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdate;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdateResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;

import java.util.List;

import app.callback2.Callback2;
import app.callback2.ResultCallback;
import app.network.ApiCallback;
import app.game2.RequestTask;
import app.util4.JsonUtils;
import app.util4.PreferenceStore;
import json.GsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionPackageApi {

    /**
     * Fetches the special set; this request is queued with enqueueLast, while the page and
     * revision requests call execute.
     */
    public static void loadSpecialEmotions(ResultCallback<List<EmotionPackage>> callback) {
        RequestTask.builder()
                .token(GlobalUserState.getGlobalState().getToken())
                .get(true)
                .baseUrlKey("url_parent")
                .path("/emotion_by_fight/get_special")
                .listener(new ApiCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) callback.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) callback.onResult(null, new ApiFailedException(code, message));
                    }

                    @Override
                    public void onSuccess(String json) {
                        EmotionPackageInitResult result = JsonUtils.getGson().fromJson(json, EmotionPackageInitResult.class);
                        if (callback != null) callback.onResult(result.docs, null);
                    }
                }).build()
                .enqueueLast();
    }

    /**
     * page and limit go straight into the query string, unchecked: page 2 with limit 20 gives
     * /emotion_by_fight/get_by_page?page=2&limit=20.
     */
    public static void loadEmotionsPage(int page, int limit, ResultCallback<List<EmotionPackage>> callback) {
        RequestTask.builder()
                .get(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .baseUrlKey("url_parent")
                .path("/emotion_by_fight/get_by_page?" + "page=" + page + "&" + "limit=" + limit)
                .listener(new ApiCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) callback.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) callback.onResult(null, new ApiFailedException(code, message));
                    }

                    @Override
                    public void onSuccess(String json) {
                        // Parsed with GsonParser here, while the other result types use the
                        // JsonUtils Gson instance.
                        EmotionPackagePageResult result = GsonParser.fromJson(json, EmotionPackagePageResult.class);
                        if (callback != null) callback.onResult(result.docs, null);
                    }
                }).build()
                .execute();
    }

    /**
     * The stored revision lives in the EmotionPackageManager preferences under the user id
     * followed by "rev", so each user keeps a separate value, read as 0 when absent.
     */
    public static void checkListRevision(Context context, Callback2<Boolean> callback) {
        String userId = GlobalUserState.getGlobalState().getUserId();
        RequestTask.builder()
                .token(GlobalUserState.getGlobalState().getToken())
                .get(true)
                .baseUrlKey("url_parent")
                .path("/emotion_by_fight/get_list_rev")
                .listener(new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        EmotionPackageListRevResult result = GsonParser.fromJson(json, EmotionPackageListRevResult.class);
                        // Notify when the server's list revision is newer than the stored one
                        if (PreferenceStore.getLong("EmotionPackageManager", context, userId + "rev", 0L) < result.list_rev) {
                            if (callback != null) callback.func(true);
                        }
                        // Stored after the comparison on every successful response, so a newer
                        // revision triggers the callback once and later checks stay silent until
                        // the server value rises again. A lower server value is stored too, and a
                        // later rise above it triggers the callback.
                        PreferenceStore.putLong("EmotionPackageManager", context, userId + "rev", result.list_rev);
                    }

                    // Network and API failures are ignored here: the callback is not called and
                    // the stored revision stays as it was.
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }
                }).build()
                .execute();
    }

    /**
     * Sends the items as a JSON string nested under "info". The list is serialized with Gson
     * first, so the body holds one string value, not a JSON array.
     */
    public static void checkUpdates(List<EmotionPackageUpdate.EmotionPackageUpdateItem> list, ResultCallback<List<EmotionPackage>> callback) {
        String json = JsonUtils.getGson().toJson(list);
        JSONObject obj = new JSONObject();
        // A JSONException is only logged; execution goes on and the request is built with the
        // object as it then stands.
        try {
            obj.put("info", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other three requests, this one sets get(false) and supplies a body.
        RequestTask.builder()
                .token(GlobalUserState.getGlobalState().getToken())
                .body(obj)
                .get(false)
                .baseUrlKey("url_parent")
                .path("/emotion_by_fight/check")
                .listener(new ApiCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) callback.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) callback.onResult(null, new ApiFailedException(code, message));
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The update result's list field, not docs, holds the packages passed on.
                        EmotionPackageUpdateResult result = JsonUtils.getGson().fromJson(json, EmotionPackageUpdateResult.class);
                        if (callback != null) callback.onResult(result.list, null);
                    }
                }).build()
                .enqueueLast();
    }

}
