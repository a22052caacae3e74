package cybemex.relationship.api;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.guard.event.UserIdsListBean;
import cybemex.relationship.bean.Memorabiliabean;
import cybemex.relationship.bean.RelationshipTaskBean;
import cybemex.relationship.bean.TaskGiftBeam;
import json.JsonHelper;

/**
 * The relationships' requests (intimacies: a user's relationships, a relationship's tasks, their
 * awards and the gifts a task takes), as CoupleApi makes the couple's: success hands the parsed
 * result and a null error; a failure a null result and the error.
 */
public class RelationshipApi {

    /** The relationships a user has. */
    public static void getIntimacies(String userId, ResultCallback<UserIdsListBean> callback) {
        get("/intimacy/list?user_id=" + userId, UserIdsListBean.class, callback);
    }

    /** The tasks of a relationship. */
    public static void getTasks(String intimateId, ResultCallback<RelationshipTaskBean> callback) {
        get("/intimacy/task/list?intimate_id=" + intimateId, RelationshipTaskBean.class, callback);
    }

    /** The gifts that count for a task. */
    public static void getTaskGifts(String ids, ResultCallback<TaskGiftBeam> callback) {
        get("/intimacy/task/gifts?ids=" + ids, TaskGiftBeam.class, callback);
    }

    /** Claims a finished task's award. */
    public static void awardTask(String intimateId, String taskKey, ResultCallback<String> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("intimate_id", intimateId);
            body.put("task_key", taskKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/intimacy/task/award")
                .body(body)
                .callback(callbackOf(String.class, callback))
                .enqueueLast().execute();
    }

    /** A page of a relationship's major incidents (its memorabilia), newest first. */
    public static void getMemorabilia(String intimateId, int skip, int limit, ResultCallback<Memorabiliabean> callback) {
        get("/intimacy/memorabilia?intimate_id=" + intimateId + "&skip=" + skip + "&limit=" + limit, Memorabiliabean.class, callback);
    }

    private static <T> void get(String url, Class<T> type, ResultCallback<T> callback) {
        RequestTask.builder()
                .plainText(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(callbackOf(type, callback))
                .enqueueLast().execute();
    }

    private static <T> RequestCallback callbackOf(Class<T> type, ResultCallback<T> callback) {
        return new RequestCallback() {
            @Override
            public void onError(Exception e) {
                callback.onResult(null, new NetWorkException(e));
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onResult(null, new ApiFailedException(code, message));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String result) {
                callback.onResult(type == String.class ? (T) result : JsonHelper.fromJson(result, type), null);
            }
        };
    }
}
