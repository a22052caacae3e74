/*
 * Wraps four requests to the emotion_by_fight endpoints. Each is built with RequestTask using the
 * current user's token and the "url_parent" URL mode, then queued with enqueueLast. Three of them
 * report through a ResultCallback as (data, null) on success or (null, exception) on failure:
 * NetWorkException for transport errors, and ApiFailedException with the server's code and message
 * for rejected calls. The revision check instead compares the server's revision with one kept per
 * user in preferences, and signals only when the server's value is newer. The class keeps no state
 * between calls.
 */
package app.emotion2;

import android.content.Context;

import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageInitResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageListRevResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackagePageResult;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdate;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdateResult;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.callback2.Callback2;
import app.callback2.ResultCallback;

import app.game2.RequestCallback;
import app.game2.RequestTask;

import app.util4.JsonUtils;
import app.util4.PreferenceStore;

import json.JsonHelper;

import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.old.common.exception.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionPackageApi {

    /**
     * A null callback still sends the request; its result is then dropped.
     */
    public static void fetchSpecialPackages(ResultCallback<List<EmotionPackage>> callback) {
        RequestTask.builder()
                .token(GlobalUserState.getGlobalState().getToken())
                .useGet(true)
                .setUrlMode("url_parent")
                .path("/emotion_by_fight/get_special")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        EmotionPackageInitResult emotionPackageInitResult =
                                JsonUtils.getGson().fromJson(response, EmotionPackageInitResult.class);
                        if (null != callback) {
                            // Gson parses the whole body into EmotionPackageInitResult, and only
                            // its docs field is passed on.
                            callback.onResult(emotionPackageInitResult.docs, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (null != callback) {
                            // The exception from the transport is not passed on; the caller only
                            // sees a fresh NetWorkException.
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (null != callback) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }
                }).enqueueLast().executeInBackground();
    }

    /**
     * page and limit go into the path as query parameters, so page 2 with limit 20 requests
     * "/emotion_by_fight/get_by_page?page=2&limit=20".
     */
    public static void fetchPackagesByPage(int page, int limit, ResultCallback<List<EmotionPackage>> callback) {
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .setUrlMode("url_parent")
                .path("/emotion_by_fight/get_by_page?"
                        + "page=" + page + "&"
                        + "limit=" + limit)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        EmotionPackagePageResult pageResult = JsonHelper.fromJson(response, EmotionPackagePageResult.class);
                        if (null != callback) {
                            callback.onResult(pageResult.docs, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (null != callback) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (null != callback) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }
                }).enqueueLast().execute();
    }


    /**
     * Calls the callback with true only when the server's list revision is greater than the one
     * saved for this user. It is never called with false, and on an error or failed response
     * nothing is called or stored.
     */
    public static void checkPackageRevision(Context context, Callback2<Boolean> callback) {
        // The user id is read before the request is queued, so the revision is read and written
        // under the user who was active when the check started.
        String userId = GlobalUserState.getGlobalState().getUserId();
        RequestTask.builder()
                .token(GlobalUserState.getGlobalState().getToken())
                .useGet(true)
                .setUrlMode("url_parent")
                .path("/emotion_by_fight/get_list_rev")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        EmotionPackageListRevResult revResult = JsonHelper.fromJson(response, EmotionPackageListRevResult.class);
                        // Saved revisions live in the "EmotionPackageManager" preferences under
                        // the user id followed by "rev". A user with nothing stored starts at 0,
                        // so any positive server revision counts as new.
                        long lastRev = PreferenceStore.getLong(
                                "EmotionPackageManager",
                                context,
                                userId + "rev",
                                0);
                        if (lastRev < revResult.list_rev) {
                            if (null != callback) {
                                callback.func(true);
                            }
                        }
                        // The server revision is stored whether or not it was newer, so a repeat
                        // check against the same revision stays silent. For example, stored 3 and
                        // server 5 fires and stores 5; server 5 again then does nothing.
                        PreferenceStore.putLong(
                                "EmotionPackageManager",
                                context,
                                userId + "rev",
                                revResult.list_rev);
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }).enqueueLast().execute();
    }


    /**
     * Sends the client's current package items to the check endpoint as a POST, unlike the other
     * three requests. It passes back the list field of the parsed reply.
     */
    public static void checkPackageUpdates(List<EmotionPackageUpdate.EmotionPackageUpdateItem> list,
                                           ResultCallback<List<EmotionPackage>> callback) {
        // The list is serialized by Gson and put under "info" as a string value, so the body
        // carries the array as text inside the object, not as a nested array.
        String json = JsonUtils.getGson().toJson(list);
        JSONObject req = new JSONObject();
        try {
            req.put("info", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .token(GlobalUserState.getGlobalState().getToken())
                .body(req)
                .useGet(false)
                .setUrlMode("url_parent")
                .path("/emotion_by_fight/check")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        EmotionPackageUpdateResult updateResult = JsonUtils.getGson().fromJson(response, EmotionPackageUpdateResult.class);
                        if (null != callback) {
                            callback.onResult(updateResult.list, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (null != callback) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (null != callback) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }
                }).enqueueLast().executeInBackground();
    }
}
