/*
 * Wraps the family-group server endpoints as static calls that share one pattern. Each call builds
 * a RequestTask, attaches the current user's token from GlobalUserState, queues it with
 * enqueueLast and then starts it with execute. POST calls carry a JSONObject body, while GET calls
 * put ids in the URL path or query string. Each RequestCallback turns the three outcomes into a
 * single ResultCallback call: onError becomes a NetWorkException, onFailed becomes an exception
 * carrying the server message, and onSuccess delivers a fixed placeholder, the raw response text
 * or a Gson-parsed model. The class holds no fields, so calls are independent and can run in any
 * order, and the token is read at the moment each request is built.
 */
package app.callback;

import android.net.Uri;
import android.text.TextUtils;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.family.model.FamilyBackgroundApiResult;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.family.model.FamilyLightInfo;
import com.cybemex.lib_common.old.family.model.FamilyUploadTokenApiResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.ApiFailedException;

import app.callback2.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.RequestTask;
import app.game2.RequestCallback;
import app.util4.JsonUtils;

public class FamilyGroupApi {

    /**
     * Posts the group and image ids to choose one of the family's stored backgrounds. On success
     * the callback gets an empty string rather than the response text, so it only tells the caller
     * that the call worked. A server failure arrives as an ApiFailedException that keeps both the
     * code and the message.
     */
    public static void selectBackground(String groupID, String imageID, ResultCallback<String> resultCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null groupID or imageID
            // sends a body without that field rather than failing here.
            jsonObject.put("groupId", groupID);
            jsonObject.put("imageId", imageID);
        } catch (Exception e) {
            // If building the body throws, the error is only printed and the request below is
            // still sent with whichever fields were already added.
            e.printStackTrace();
        }
        // The token is read from GlobalUserState each time the task is built, so a token that
        // changed between calls is picked up without any extra step.
        RequestTask.create()
                .useGet(false)
                .url("/group/background/select")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        // resultCallback is optional. Every handler checks it for null, so callers
                        // that pass null send the request and ignore the outcome.
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // This call keeps the numeric code on the exception, whereas
                            // acceptAllMembers and most GET calls below pass only the message.
                            resultCallback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            // An empty string, not null, marks success, so callers must test the
                            // error argument rather than the result to tell success from failure.
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();


    }

    /**
     * Attaches a room to the family or detaches it, depending on the boolean flag. Both directions
     * send the same body and report success as an empty string.
     */
    public static void setRoomAttached(String groupID, String roomID, boolean attached, ResultCallback<String> resultCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupID);
            jsonObject.put("roomId", roomID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag only picks the path. For example, attached=true posts to /group/room/attach and
        // attached=false posts to /group/room/unattach, each with the same groupId and roomId
        // fields.
        String url = attached ? "/group/room/attach" : "/group/room/unattach";
        RequestTask.create()
                .useGet(false)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 接收所有成员申请加入家族
     */
    public static void acceptAllMembers(ResultCallback<String> resultCallback) {
        // Sends a bodyless GET with no family or member id. The request carries only the user
        // token.
        RequestTask.create()
                .useGet(true)
                .url("/group/member/accept_all")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // Only the message is wrapped here, so the server code from onFailed
                            // is not available on the exception.
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 接收单个成员申请加入家族
     */
    public static void acceptMember(String gid, ResultCallback<String> resultCallback) {
        // A null or empty gid returns at once without calling resultCallback. A caller that waits
        // for the callback before updating its UI is never notified in that case.
        if (TextUtils.isEmpty(gid)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/member/accept/" + gid)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {

                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Posts a body built entirely from literal values, with no parameters. No RequestCallback is
     * attached, so neither success nor failure reaches the caller.
     */
    public static void createFamily() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "这是一个很深很深的狼穴");
            jsonObject.put("short_name", "狼穴");
            jsonObject.put("desc", "这个是终极狼人杀的第一个家族,族长是一个很美很美很美的囧");
            jsonObject.put("image", "http://ac-YOUR_APP_ID.clouddn.com/4323acd70c406bfe74b1?imageslim");
            jsonObject.put("lc_id", "59f185da8159ccabfcd51c4e");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a callback, the task is only built, queued and started.
        RequestTask.create()
                .useGet(false)
                .url("/group/create")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .enqueueLast()
                .execute();
    }

    /**
     * 更新家族信息
     * familyName 家族名
     * familyShortName 家族简称
     * familyDesc 家族信息
     * familyImage 家族头像
     * imageID 家族头像七牛云图片id
     */
    public static void updateFamilyInfo(FamilyLightInfo info, ResultCallback<FamilyInfoApiResult> resultCallback) {
        // info must be non-null. Reading info.familyName would throw a NullPointerException, which
        // the JSONException catch below does not handle, before any request is built. Any null
        // field inside info is dropped from the body by put instead of being sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", info.familyName);
            jsonObject.put("short_name", info.familyShortName);
            jsonObject.put("desc", info.familyDesc);
            jsonObject.put("image", info.familyImage);
            jsonObject.put("image_id", info.imageID);
            // country_code is read from a snake_case field on FamilyLightInfo, unlike the
            // camelCase fields above. The JSON keys use snake_case throughout.
            jsonObject.put("country_code", info.country_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the response is parsed into a FamilyInfoApiResult, so the caller receives the
        // updated family model rather than a placeholder.
        RequestTask.create()
                .useGet(false)
                .url("/group/update")
                .body(jsonObject)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The parse sits inside a try block. A response Gson cannot map reaches
                        // the caller as a NetWorkException instead of escaping from onSuccess.
                        // Because transport errors use the same type, the caller cannot tell the
                        // two cases apart by exception class.
                        try {
                            FamilyInfoApiResult infoApiResult = JsonUtils.getGson().fromJson(result, FamilyInfoApiResult.class);
                            if (resultCallback != null) {
                                resultCallback.onResult(infoApiResult, null);
                            }
                        } catch (Exception err) {
                            if (resultCallback != null) {
                                resultCallback.onResult(null, new NetWorkException());
                            }
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 设置家族申请策略
     * join_policy 策略类型
     * min_level 等级
     * min_pop 流行值
     */
    public static void setJoinPolicy(int joinPolicy, int minLevel, long minPop, ResultCallback<Integer> resultCallback) {
        // Integer-typed calls in this class share a result code scheme: -1 when no server response
        // arrived, the server's own code on an API failure, and 0 on success. For example, a
        // failure with code 7 and message m reaches the caller as (7, Exception(m)).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("join_policy", joinPolicy);
            jsonObject.put("min_level", minLevel);
            // minPop is a long, so values beyond the int range go into the JSON body unchanged.
            jsonObject.put("min_pop", minPop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/manage/setting/join_policy")
                .body(jsonObject)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            // -1 is used because a transport error has no server code to pass on.
                            // The error is still a NetWorkException, so callers can check either
                            // value.
                            resultCallback.onResult(-1, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // A plain Exception is used here, not ApiFailedException. Code that
                            // tests for ApiFailedException will not match this failure and must
                            // rely on the Integer code instead.
                            resultCallback.onResult(code, new Exception(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            // 0 signals success, and the response text is not read at all.
                            resultCallback.onResult(0, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 申请加入家族
     * group_id 群组的id 注意不是lc_id
     */
    public static void requestJoinFamily(String groupId, String reason, ResultCallback<Integer> resultCallback) {
        // Posts a join request with a free-text reason. The body key is group_id, while the
        // background calls use groupId, so each key has to stay as written when this body is
        // edited.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", groupId);
            // A null reason removes the key from the body, so the request is sent with only
            // group_id.
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback is chained straight after token here. The builder order is the same as in
        // the other calls: url, body, token, callback, then enqueueLast and execute.
        RequestTask.create()
                .useGet(false)
                .url("/group/member/join_v2")
                .body(jsonObject)
                .token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onError(Exception e) {
                if (resultCallback != null) {
                    resultCallback.onResult(-1, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (resultCallback != null) {
                    // The server code is passed through unchanged. Callers that branch on specific
                    // join outcomes should read the Integer and not only the exception.
                    resultCallback.onResult(code, new Exception(message));
                }
            }

            @Override
            public void onSuccess(String result) {
                if (resultCallback != null) {
                    resultCallback.onResult(0, null);
                }
            }
        }).enqueueLast().execute();
    }

    /**
     * 通过家族id加入家族
     * id 群组的id
     */
    public static void joinFamilyById(String groupID, ResultCallback<Integer> resultCallback) {
        // Joins by id through a GET path with no reason text. There is no empty check here, so a
        // null groupID is joined into the URL as the text null, and the request still goes out.
        RequestTask.create()
                .useGet(true)
                .url("/group/member/join/" + groupID)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(-1, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // Failure reporting matches requestJoinFamily: the server code and a
                            // plain Exception holding the message.
                            resultCallback.onResult(code, new Exception(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult(0, null);
                        }
                    }
                }).enqueueLast().execute();

    }

    /**
     * 一键点名成员
     */
    public static void startCallMembers(ResultCallback<Integer> resultCallback) {
        // Posts a fixed body with start_call set to 1. The caller cannot pass any other value, and
        // the result follows the -1, code, 0 scheme.
        JSONObject jsonObject = new JSONObject();
        try {
            // put with an int key value cannot be non-finite, so this catch only prints a stack
            // trace if put ever throws.
            jsonObject.put("start_call", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/manage/start_call_member")
                .body(jsonObject)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(-1, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(code, new Exception(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult(0, null);
                        }
                    }
                }).enqueueLast().execute();
    }


    /**
     * 修改成员头衔
     * id 成员id
     * title 要修改的头衔
     */
    public static void changeMemberTitle(String memberID, String title, ResultCallback<Integer> resultCallback) {
        // Uri.encode escapes the title so spaces, slashes and non-ASCII text stay inside one path
        // segment. For example, a title of A/B becomes A%2FB. memberID is inserted without
        // encoding and so must already be safe for a path.
        RequestTask.create()
                .useGet(true)
                .url("/group/member/change_title/" + memberID + "/" + Uri.encode(title))
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(-1, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // As with the other Integer calls, the server code and message go back
                            // together, and 0 is reserved for success.
                            resultCallback.onResult(code, new Exception(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult(0, null);
                        }
                    }
                }).enqueueLast().execute();

    }

    /**
     * 参加一次群聊天
     */
    public static void doFamilyChatTask() {
        // Reports a family chat action with a fire-and-forget GET. The action type goes in the
        // query string, and no callback is attached, so failures are not reported to the caller.
        RequestTask.create()
                .useGet(true)
                .url("/task/do?type=family_chat")
                .token(GlobalUserState.getGlobalState().getToken())
                .enqueueLast()
                .execute();
    }

    /**
     * Same request as doFamilyChatTask except that the query type is family_invite, and it
     * likewise carries no callback.
     */
    public static void doFamilyInviteTask() {
        RequestTask.create()
                .useGet(true)
                .url("/task/do?type=family_invite")
                .token(GlobalUserState.getGlobalState().getToken())
                .enqueueLast()
                .execute();
    }

    /**
     * 家族信息
     */
    public static void getFamilyInfo(String lc_id, ResultCallback<FamilyInfoApiResult> resultCallback) {
        // A null or empty lc_id returns without calling resultCallback. The query adds a fixed
        // maxUser=30 that callers cannot change. findFamilyByGid sends the same value, while
        // findFamilyByLcId and findFamilyByGidRequest send no query at all.
        if (TextUtils.isEmpty(lc_id)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/info/" + lc_id+"?maxUser=30")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // Only the message is wrapped, so the server code is dropped.
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Gson maps the response text straight into FamilyInfoApiResult, and the
                        // model is passed on with a null error.
                        FamilyInfoApiResult infoApiResult = JsonUtils.getGson().fromJson(result, FamilyInfoApiResult.class);
                        if (resultCallback != null) {
                            resultCallback.onResult(infoApiResult, null);
                        }
                    }
                }).enqueueLast().execute();

    }

    /**
     * 通过群号查询家族信息
     */
    public static void findFamilyByGid(String gid, ResultCallback<FamilyInfoApiResult> resultCallback) {
        // Looks a family up by its group number rather than by lc_id, using the same maxUser=30
        // query as getFamilyInfo. An empty gid returns silently without calling the callback.
        if (TextUtils.isEmpty(gid)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/find/gid/" + gid+"?maxUser=30")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result type matches getFamilyInfo, so the same handling code can
                        // serve both lookups.
                        FamilyInfoApiResult infoApiResult = JsonUtils.getGson().fromJson(result, FamilyInfoApiResult.class);
                        if (resultCallback != null) {
                            resultCallback.onResult(infoApiResult, null);
                        }
                    }
                }).enqueueLast().execute();


    }

    /**
     * 通过lc_id查询家族信息
     */
    public static void findFamilyByLcId(String lc_id, ResultCallback<FamilyInfoApiResult> resultCallback) {
        // Looks a family up by lc_id on a path with no maxUser query. An empty id returns without
        // a callback.
        if (TextUtils.isEmpty(lc_id)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/find/lc_id/" + lc_id)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Here the parse is wrapped in a try block, so a response that cannot be
                        // mapped is reported as a NetWorkException, the same as a transport error.
                        try {
                            FamilyInfoApiResult infoApiResult = JsonUtils.getGson().fromJson(result, FamilyInfoApiResult.class);
                            if (resultCallback != null) {
                                resultCallback.onResult(infoApiResult, null);
                            }
                        } catch (Exception err) {
                            if (resultCallback != null) {
                                resultCallback.onResult(null, new NetWorkException());
                            }
                        }
                    }
                }).enqueueLast().execute();

    }

    /**
     * 忽略家族成员
     * gid 成员id
     */
    public static void ignoreMember(String gid, ResultCallback<String> resultCallback) {
        // Ignores one pending join request, identified by gid in the path. An empty gid returns
        // silently. Success reports an empty string, and a failure reports an ApiFailedException
        // with the message only.
        if (TextUtils.isEmpty(gid)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/member/ignore/" + gid)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            // As in the other String-typed calls, the response text is not
                            // forwarded; an empty string just marks success.
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();

    }

    /**
     * 踢除家族成员
     */
    public static void removeMember(String gid, ResultCallback<String> resultCallback) {
        // Removes a member with a GET whose path ends in the member's gid. An empty gid skips the
        // request and the callback alike.
        if (TextUtils.isEmpty(gid)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/member/remove/" + gid)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 退出家族
     */
    public static void quitFamily(ResultCallback<Integer> resultCallback) {
        // Leaves the current family with no id argument. The request carries only the token. It is
        // the one Integer-typed call whose failure uses ApiFailedException with the code, so both
        // the Integer and the exception carry the server code.
        RequestTask.create()
                .useGet(true)
                .url("/group/member/quit")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            // -1 marks a transport error, following the same scheme as
                            // setJoinPolicy.
                            resultCallback.onResult(-1,new NetWorkException() );
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(code, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult(0, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 拒绝所有加入申请
     */
    public static void rejectAllMembers(ResultCallback<String> resultCallback) {
        // Rejects every pending join request with a bodyless GET. This mirrors acceptAllMembers in
        // path shape and in how the callback is reported.
        RequestTask.create()
                .useGet(true)
                .url("/group/member/reject_all")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 更改家族的所有者
     * id 群成员的id
     */
    public static void changeOwner(String id, ResultCallback<String> resultCallback) {
        // Moves ownership to the member whose id is in the path. An empty id returns at once and
        // the callback is never called.
        if (TextUtils.isEmpty(id)) return;
        RequestTask.create()
                .useGet(true)
                .url("/group/member/change_own/" + id)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();

    }

    /**
     * Posts a new background entry made of a group id, an image id and its url. A null argument
     * drops its key from the body. Success reports an empty string, and a failure keeps both the
     * code and the message.
     */
    public static void addBackground(String groupID, String imageID, String url, ResultCallback<String> resultCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupID);
            jsonObject.put("imageId", imageID);
            // The url is sent as a body field, so it needs no URL encoding, unlike the title in
            // changeMemberTitle.
            jsonObject.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/background/add")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Removes a background by group and image id on the del path. The body matches
     * selectBackground, and only the endpoint differs.
     */
    public static void deleteBackground(String groupID, String imageID, ResultCallback<String> resultCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupID);
            jsonObject.put("imageId", imageID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/background/del")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            resultCallback.onResult("", null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 获取家族背景列表
     */
    public static void getBackgrounds(String groupId, ResultCallback<FamilyBackgroundApiResult> resultCallback) {
        // Despite being a read, this is a POST carrying the group id in a JSON body. The response
        // is parsed into a FamilyBackgroundApiResult.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/background/get")
                .body(jsonObject)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // A plain Exception carries the failure message, so the server code is
                            // not exposed to the caller.
                            resultCallback.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Parsing happens outside any try block, and the parsed model is passed on
                        // with a null error.
                        FamilyBackgroundApiResult backgroundApiResult = JsonUtils.getGson().fromJson(result, FamilyBackgroundApiResult.class);
                        if (resultCallback != null) {
                            resultCallback.onResult(backgroundApiResult, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Performs the same gid lookup as findFamilyByGid but sends no maxUser query, and returns the
     * task so the caller keeps a reference to it. It returns null for an empty gid, so callers
     * must null-check before using the result.
     */
    public static RequestTask findFamilyByGidRequest(String gid, ResultCallback<FamilyInfoApiResult> resultCallback) {
        if (TextUtils.isEmpty(gid)) return null;
        RequestTask task = RequestTask.create()
                .useGet(true)
                .url("/group/find/gid/" + gid)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        FamilyInfoApiResult infoApiResult = JsonUtils.getGson().fromJson(result, FamilyInfoApiResult.class);
                        if (resultCallback != null) {
                            resultCallback.onResult(infoApiResult, null);
                        }
                    }
                }).enqueueLast();
        // execute is called before the task is returned, so the task the caller receives has
        // already been started by this method.
        task.execute();
        return task;
    }

    /**
     * 得到当前家族下面的房间情况
     */
    public static void getRoomsForSetting(String groupID, int page, int pageSize, ResultCallback<String> resultCallback) {
        // Posts paging values for the rooms shown in family settings. page and pageSize are sent
        // as given, with no conversion to an offset, unlike getRequireList.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupID);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/rooms/get/forsetting")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            // The raw response text is passed on unparsed, so the caller does its
                            // own JSON handling.
                            resultCallback.onResult(result, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * Requests an upload token for a new family background, posting only the group id. The
     * response is parsed into FamilyUploadTokenApiResult.
     */
    public static void getBackgroundUploadToken(String groupId, ResultCallback<FamilyUploadTokenApiResult> resultCallback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create()
                .useGet(false)
                .url("/group/background/token")
                .body(jsonObject)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // The failure is a plain Exception holding only the message, as in
                            // getBackgrounds.
                            resultCallback.onResult(null, new Exception(message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A null or unparsable result is not checked here; whatever Gson returns
                        // is handed to the caller with a null error.
                        FamilyUploadTokenApiResult tokenApiResult = JsonUtils.getGson().fromJson(result, FamilyUploadTokenApiResult.class);
                        if (resultCallback != null) {
                            resultCallback.onResult(tokenApiResult, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    //获取家族成员申请列表
    public static void getRequireList(int start, int limit, ResultCallback<String> resultCallback) {
        // start is treated as a page index and turned into an offset, skip = start * limit. For
        // example, start 2 and limit 20 produce skip=40&limit=20, which is items 40 to 59, and
        // start 0 always gives skip=0.
        RequestTask.create()
                .useGet(true)
                .url("/group/member/require_list_v2?skip=" + (start * limit) + "&limit=" + limit)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (resultCallback != null) {
                            // On failure the result argument holds the server message rather than
                            // null. Callers must check the error first, not the result, to detect
                            // failure.
                            resultCallback.onResult(message, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resultCallback != null) {
                            // On success the raw response text is forwarded for the caller to
                            // parse.
                            resultCallback.onResult(result, null);
                        }
                    }
                }).enqueueLast().execute();
    }


}
