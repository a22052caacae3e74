/*
 * Wraps the couple endpoints as static methods that each build a JSON body or query parameters,
 * usually attach the token from GlobalUserState, and send one RequestTask with
 * enqueueLast().execute(). Each method turns the three RequestCallback outcomes into one
 * ResultCallback call of (value, error). A transport error becomes a NetWorkException, and a
 * server failure becomes an ApiFailedException carrying the code, except in the rank list, which
 * uses a plain Exception. A success body is parsed with JsonHelper or JSONObject, and the list
 * methods rewrite each item's timestamp before handing the result on. The class keeps no state
 * between calls, so methods can be called in any order and each call gets its answer only through
 * its callback.
 */
package app.couple;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_datasource.GlobalUserState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.callback2.ResultCallback;

import cybemex.couple.model.CoupleBlessRankModel;
import cybemex.couple.model.CoupleBlessingListItem;
import cybemex.couple.model.CoupleBlessingListResult;
import cybemex.couple.model.CoupleCommentListItem;
import cybemex.couple.model.CoupleCommentListResult;
import cybemex.couple.model.CoupleRankInfoResult;
import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.old.common.exception.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.RequestTask;
import app.game2.RequestCallback;

import json.JsonHelper;

/**
 * Stateless holder for the static calls; each call builds its own RequestTask.
 */
public class CoupleApi {
    /**
     * Log tag used by getRankList's success message.
     */
    public static final String TAG = "CoupleApiManager";

    /**
     * Fetches one page of the couple rank list, where skip is the offset and limit is the page
     * size. The values are joined into the query string as they are, so durType goes in unencoded.
     * Unlike the other methods, it marks the request as plain text, sets no urlKey, and uses
     * callback without a null check.
     */
    public static void getRankList(int skip, int limit, String durType, final ResultCallback<CoupleRankInfoResult> callback) {
        RequestTask.builder()
                .plainText(true)
                .url("/couple/info/rank_list?skip=" + skip + "&limit=" + limit + "&dur_type=" + durType)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        // The original exception is kept as the cause here, whereas the other
                        // methods create a NetWorkException with no cause.
                        callback.onResult(null, new NetWorkException(e));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Only the server message survives, because the failure code is dropped
                        // with a plain Exception.
                        callback.onResult(null, new Exception(message));
                    }

                    @Override
                    public void onSuccess(String result) {
                        // JsonHelper returns null for a body it cannot map, and the branch below
                        // turns that into an error instead of passing a null result on as success.
                        CoupleRankInfoResult coupleRankInfoResult = JsonHelper.fromJson(result, CoupleRankInfoResult.class);
                        if (coupleRankInfoResult != null) {
                            // Logs the length of the raw response text, not the number of entries.
                            Log.i(TAG, "background request success size =" + result.length());
                            callback.onResult(coupleRankInfoResult, null);
                        } else {
                            callback.onResult(null, new Exception("Unreadable rank list response"));
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Posts a comment on a couple using the global session token. It has the same body, endpoint
     * and callback mapping as addCoupleComment. A successful post reports an empty string, because
     * the response body is not read.
     */
    public static void addComment(String coupleId, String comment, final ResultCallback<String> callback) {
        // The keys are constant strings, so the catch is not expected to run; if it does, the
        // request is still sent with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("couple_info_id", coupleId);
            jsonObject.put("comment_txt", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/couple/comment/add")
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            // Callers get no detail on transport errors, because the exception
                            // from the request layer is not attached.
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            // An empty string signals success; callers should test the error
                            // argument and not the value.
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Identical to addComment except that the caller supplies the token, so the request can be
     * made without the global session state.
     */
    public static void addCoupleComment(String token, String coupleId, String comment, final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("couple_info_id", coupleId);
            jsonObject.put("comment_txt", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(token)
                .url("/couple/comment/add")
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Posts to the divorce accept endpoint. The four divorce methods send the same body of start
     * set to 1 and differ only in the path. On success the value is an empty string. A transport
     * error also delivers an empty string with its error, while a server failure delivers null
     * with its error, so callers must check the error and not the value.
     */
    public static void acceptDivorce(final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same fixed flag is sent by all four divorce calls; the server tells the actions
            // apart by path.
            jsonObject.put("start", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .url("/couple/divorce/accept")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            // An empty string is paired with the error here, unlike the null in
                            // onFailed below.
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // The ApiFailedException carries the server's numeric code, so callers
                            // can branch on specific refusals.
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Posts to the divorce cancel endpoint with the same fixed body and callback mapping as
     * acceptDivorce.
     */
    public static void cancelDivorce(final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .url("/couple/divorce/cancel")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Posts to the divorce force endpoint; apart from the path and the builder call order it
     * matches acceptDivorce.
     */
    public static void forceDivorce(final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/couple/divorce/force")
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Posts to the divorce start endpoint; the body, token and result mapping are the same as in
     * the other divorce calls.
     */
    public static void startDivorce(final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .url("/couple/divorce/start")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Fetches one page of the popularity rank for a couple, sending the paging values as query
     * parameters through a map instead of a concatenated URL.
     */
    public static void getPopularRank(String coupleId, int skip, int limit, final ResultCallback<CoupleBlessRankModel> callback) {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the id under cp_id, while the gift and comment lists use
        // couple_info_id.
        params.put("cp_id", coupleId);
        // Parameters are strings, so the ints are converted; for example, skip 20 and limit 10
        // become "20" and "10".
        params.put("skip", Integer.toString(skip));
        params.put("limit", Integer.toString(limit));
        RequestTask.builder()
                .method("get")
                .urlKey("url_parent")
                .url("/couple/info/pop_rank")
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Whatever JsonHelper returns, including null for an unreadable body, is
                        // passed on with a null error, so callers must null-check the model.
                        CoupleBlessRankModel popularModel = JsonHelper.fromJson(result, CoupleBlessRankModel.class);
                        if (callback != null) {
                            callback.onResult(popularModel, null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Fetches one page of gifts for a couple and reformats each entry's creation time for display
     * before returning the list.
     */
    public static void getGiftList(String coupleId, int skip, int limit, final ResultCallback<CoupleBlessingListResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("couple_info_id", coupleId);
        params.put("skip", Integer.toString(skip));
        params.put("limit", Integer.toString(limit));
        // No token is attached to this request, unlike getPopularRank.
        RequestTask.builder()
                .method("get")
                .urlKey("url_parent")
                .url("/couple/gift/list")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An unreadable body is reported as an error and ends the method before
                        // the loop, so the loop never meets a null result.
                        CoupleBlessingListResult listResult = JsonHelper.fromJson(result, CoupleBlessingListResult.class);
                        if (listResult == null) {
                            if (callback != null) {
                                callback.onResult(null, new Exception("Unreadable gift list response"));
                            }
                            return;
                        }
                        // The parse pattern expects a space and a zone name after the
                        // milliseconds, and the output pattern keeps only the date, hour and
                        // minute in the formatter's default time zone. New formatters are made for
                        // each response, so no formatter is shared between callbacks.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        for (CoupleBlessingListItem item : listResult.datas) {
                            try {
                                // Turns the trailing Z of the server's timestamp into a space and
                                // UTC, so the text fits the space-separated zone field of the
                                // parse pattern.
                                item.created_at = item.created_at.replace("Z", " UTC");
                                // Overwrites the field in place, so the returned items hold
                                // display text and not the server's raw value.
                                item.created_at = simpleDateFormat.format(sdf.parse(item.created_at));
                            } catch (ParseException e) {
                                // On a parse failure the item keeps the string with UTC already
                                // appended, and the loop goes on to the next item.
                                e.printStackTrace();
                            }
                        }
                        if (callback != null) {
                            callback.onResult(listResult, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Fetches the details of one couple by id. An empty or null id returns at once without calling
     * the callback, so a caller waiting on it gets no answer in that case.
     */
    public static void getCoupleInfo(String coupleInfoId, final ResultCallback<CoupleInfoResult> callback) {
        if (TextUtils.isEmpty(coupleInfoId)) {
            return;
        }
        // The id is appended to the URL unencoded; the parsed result, possibly null, is passed on
        // as success.
        RequestTask.builder()
                .method("get")
                .urlKey("url_parent")
                .url("/couple/info/get?couple_info_id=" + coupleInfoId)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        CoupleInfoResult infoResult = JsonHelper.fromJson(result, CoupleInfoResult.class);
                        if (callback != null) {
                            callback.onResult(infoResult, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Fetches one page of comments and marks each one deletable when isCouple is true. Timestamps
     * are rewritten the same way as in getGiftList. No token is attached to this request.
     */
    public static void getCommentList(String coupleId, int skip, int limit, boolean isCouple, final ResultCallback<CoupleCommentListResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("couple_info_id", coupleId);
        params.put("skip", Integer.toString(skip));
        params.put("limit", Integer.toString(limit));
        RequestTask.builder()
                .method("get")
                .urlKey("url_parent")
                .url("/couple/comment/list")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CoupleCommentListResult commentListResult = JsonHelper.fromJson(result, CoupleCommentListResult.class);
                        if (commentListResult == null) {
                            if (callback != null) {
                                callback.onResult(null, new Exception("Unreadable comment list response"));
                            }
                            return;
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Every item in the page gets the same canDelete value, because the flag
                        // comes from the caller and not from the response.
                        for (CoupleCommentListItem item : commentListResult.datas) {
                            try {
                                // Set before the date parse, so the flag is already stored even
                                // when that item's timestamp fails to parse.
                                item.canDelete = isCouple;
                                item.created_at = item.created_at.replace("Z", " UTC");
                                item.created_at = simpleDateFormat.format(sdf.parse(item.created_at));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (callback != null) {
                            callback.onResult(commentListResult, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Fetches the current user's own couple record using only the session token; an unreadable
     * body arrives as a null result with no error.
     */
    public static void getSelfCoupleInfo(final ResultCallback<CoupleInfoResult> callback) {
        RequestTask.builder()
                .method("get")
                .urlKey("url_parent")
                .url("/couple/info/self")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        CoupleInfoResult infoResult = JsonHelper.fromJson(result, CoupleInfoResult.class);
                        if (callback != null) {
                            callback.onResult(infoResult, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Deletes one comment by id through the couple_remove endpoint, reporting an empty string on
     * success and using the same mixed empty-or-null values on error as the divorce calls.
     */
    public static void removeComment(String commentId, final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id", commentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .url("/couple/comment/couple_remove")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Posts a greeting and returns the integer the server reports under base_double_say_hi. Every
     * error path reports 0 together with its exception, so callers must check the error to tell a
     * real 0 from a failure.
     */
    public static void sayHi(final ResultCallback<Integer> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both fields are sent as the string "1", not as numbers.
            jsonObject.put("d", "1");
            jsonObject.put("send_msg", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/couple/happy_val/say_hi")
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(0, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(0, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The body is parsed directly as a JSONObject because only one field
                            // is read.
                            JSONObject obj = new JSONObject(result);
                            if (callback != null) {
                                // optInt falls back to 0 when the field is missing or not numeric,
                                // so such a response still counts as success with value 0.
                                callback.onResult(obj.optInt("base_double_say_hi", 0), null);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends up here and is reported as 0
                            // with the parse exception.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(0, e);
                            }
                        }
                    }
                })
                .enqueueLast().execute();
    }

    /**
     * Saves a new oath text for the couple; on success the callback gets the oath that was sent,
     * because the response body is not read.
     */
    public static void updateOath(String oath, final ResultCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oath", oath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlKey("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .url("/couple/info/update_oath")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            // Echoes the argument captured from the enclosing call, so the caller
                            // can update its display without another fetch.
                            callback.onResult(oath, null);
                        }
                    }
                }).enqueueLast().execute();
    }
}
