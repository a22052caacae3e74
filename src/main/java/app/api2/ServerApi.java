/*
 * Static wrappers around the app's HTTP endpoints. Each method builds a RequestTask with a path,
 * an optional JSON body, a cache flag and a token, attaches a callback, and then calls
 * enqueueLast() and execute() in that order. Successful responses are usually logged, then parsed
 * with GsonParser or the bean's own parse method, and the bean is handed to the caller's
 * ResultCallback with a null error. Most methods wrap the caller's callback in an AbstractCallback
 * and override only onSuccess, which leaves error and failure handling to that class;
 * getAudioConfig instead implements all three RequestCallback methods itself. Methods that return
 * the RequestTask give the caller a reference to a task that has already been executed.
 */
package app.api2;

import android.text.TextUtils;

import app.config2.AppConfig;

import logging.Logger2;

import com.cybemex.lib_common.bean.FamilyMemberInfoParse;
import com.cybemex.lib_common.bean.FriendStatusBean;
import com.cybemex.lib_common.bean.HomeConfigBean;
import com.cybemex.lib_common.bean.LauncherPageBean;
import com.cybemex.lib_common.brigde.game.CreateRoomBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyCelebrityBean;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;

import org.json.JSONObject;

import app.network2.JsonParams;

import app.game2.AbstractCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;

import json.GsonParser;

public class ServerApi {

    //获取启动页配置
    public static void getLauncherConfig(ResultCallback<LauncherPageBean> callback) {
        // The launcher config is fetched with caching on and no token, and the raw response is
        // logged under its own tag before parsing.
        RequestTask.builder()
                .setCacheEnabled(true)
                .setPath("/config/launcherImg")
                .setCallback(new AbstractCallback<LauncherPageBean>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logWithTag("GetLauncherConfig", "onSuccess: " + response);
                        // Parsing happens even when callback is null; only the delivery is
                        // guarded.
                        LauncherPageBean result = GsonParser.fromJson2(response, LauncherPageBean.class);
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    //获取音频通道配置
    public static void getAudioConfig(String roomId, ResultCallback<String> callback) {
        // The body holds only room_id. If put throws, the exception is printed and the request
        // still goes out with whatever the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCacheEnabled(false)
                .setPath("/config/audio")
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setBody(jsonObject)
                .setCallback(new RequestCallback() {
                    // Transport errors report an empty string as the result plus the cause wrapped
                    // in a NetWorkException.
                    @Override
                    public void onError(Exception e) {
                        callback.onResult("", new NetWorkException(e));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // A server failure hands back its message twice: as the result value and
                        // as the text of a plain Exception. Callers must check the error argument
                        // to tell this case apart from success.
                        callback.onResult(message, new Exception(message));
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Success returns the raw response body without parsing it. All three
                        // branches use callback with no null check, so it must be non-null.
                        callback.onResult(response, null);
                    }
                }).enqueueLast().execute();
    }



    //创建房间
    public static RequestTask createRoom(GameActionBean actionBean, ResultCallback<CreateRoomBean> callback) {
        // Builds the create-room body from the GameActionBean and renames some fields: level
        // becomes type, persons becomes active_count, and dices becomes start_dices.
        JsonParams params = new JsonParams();
        params.put("type", actionBean.getLevel());
        params.put("child_type", actionBean.getChildType());
        params.put("password", actionBean.getPassword());
        // title, cover_id and cover are sent only when non-empty, because TextUtils.isEmpty is
        // true for both null and ""; every other field is always put.
        if (!TextUtils.isEmpty(actionBean.getTitle())) {
            params.put("title", actionBean.getTitle());
        }
        if (!TextUtils.isEmpty(actionBean.getCover_id())) {
            params.put("cover_id", actionBean.getCover_id());
        }
        if (!TextUtils.isEmpty(actionBean.getCover())) {
            params.put("cover", actionBean.getCover());
        }
        params.put("country_code", actionBean.getCountry_code());
        params.put("active_count", actionBean.getPersons());
        params.put("start_dices", actionBean.getDices());
        params.put("player_count", actionBean.getPlayer_count());

        // Room creation is never cached and always carries the current user token.
        RequestTask requestTask = RequestTask.builder()
                .setCacheEnabled(false)
                .setBody(params)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath("/room/create_v2")
                .setCallback(new AbstractCallback<CreateRoomBean>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        // Unlike the list calls below, parsing is skipped entirely when callback
                        // is null.
                        if (callback != null) {
                            CreateRoomBean roomBean = GsonParser.fromJson2(response, CreateRoomBean.class);
                            callback.onResult(roomBean, null);
                        }
                    }
                })
                .enqueueLast();

        // execute() runs before the task is returned, so the caller receives a task that has
        // already been executed.
        requestTask.execute();
        return requestTask;
    }

    //获取明星帮列表
    public static RequestTask getCelebrityList(ResultCallback<FamilyCelebrityBean> callback) {
        RequestTask requestTask = RequestTask.builder()
                .setCacheEnabled(true)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath("/star/group/datas")
                .setCallback(new AbstractCallback<FamilyCelebrityBean>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        // The celebrity list is parsed with FamilyCelebrityBean.parse rather than
                        // GsonParser, and the result goes to callback without a null check.
                        FamilyCelebrityBean celebrityBean = FamilyCelebrityBean.parse(response);
                        callback.onResult(celebrityBean, null);
                    }
                }).enqueueLast();

        requestTask.execute();
        return requestTask;
    }


    //获取亲友团列表
    public static RequestTask getBroadcastGroups(int skip, int limit, ResultCallback<FamilyBeans> callback) {
        // Paging values are appended directly into the query string; for example, skip 0 and limit
        // 20 give /group/list/broadcast?skip=0&limit=20.
        String path = "/group/list/broadcast?skip=" + skip + "&limit=" + limit;
        RequestTask requestTask = RequestTask.builder()
                .setCacheEnabled(true)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath(path)
                .setCallback(new AbstractCallback<FamilyBeans>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        FamilyBeans broadcastBeans = GsonParser.fromJson2(response, FamilyBeans.class);
                        callback.onResult(broadcastBeans, null);
                    }
                }).enqueueLast();

        requestTask.execute();
        return requestTask;
    }


    // 查看亲友团信息
    public static void getGroupMembers(String groupId, int skip, int limit, String sort, ResultCallback<FamilyMemberInfoParse> callback) {
        // groupId becomes a path segment, and skip, limit and sort are concatenated as they are;
        // for example, "g1", 0, 20, "x" yields /group/members/g1?skip=0&limit=20&sort=x.
        String path = "/group/members/" + groupId + "?skip=" + skip
                + "&limit=" + limit + "&sort=" + sort;
        RequestTask.builder()
                .setCacheEnabled(true)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath(path)
                .setCallback(new AbstractCallback<FamilyMemberInfoParse>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        FamilyMemberInfoParse memberInfoParse = GsonParser.fromJson2(response, FamilyMemberInfoParse.class);
                        callback.onResult(memberInfoParse, null);
                    }
                }).enqueueLast().execute();
    }


    //获取好友在线状态
    public static void getFriendStatus(ResultCallback<FriendStatusBean> callback) {
        // Friend status is always fetched with caching off.
        RequestTask.builder()
                .setCacheEnabled(false)
                .setPath("/friend/all_status")
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new AbstractCallback<FriendStatusBean>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        FriendStatusBean statusBean = GsonParser.fromJson2(response, FriendStatusBean.class);
                        if (callback != null) {
                            callback.onResult(statusBean, null);
                        }
                    }
                }).enqueueLast().execute();
    }


    //获取首页配置
    public static void getHomeConfig(ResultCallback<HomeConfigBean> callback) {
        // The switch config sends a fixed sv value of "95" in the body and authenticates with
        // AppConfig.APP_KEY instead of the user token, so it never reads GlobalUserState.
        JsonParams params = new JsonParams();
        params.put("sv", "95");
        RequestTask.builder()
                .setCacheEnabled(false)
                .setBody(params)
                .setPath("/config/switch")
                .setToken(AppConfig.APP_KEY)
                .setCallback(new AbstractCallback<HomeConfigBean>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        HomeConfigBean configBean = GsonParser.fromJson2(response, HomeConfigBean.class);
                        if (callback != null) {
                            callback.onResult(configBean, null);
                        }
                    }
                }).enqueueLast().execute();
    }

    //拉取短信模板
    public static void getSmsTemplate(int smsVersion, ResultCallback<String> callback) {
        // The SMS version goes into the query as sms_sv. This request sets no cache flag, so the
        // builder's default applies, and the response string is passed through unparsed.
        String path = "/config/getSmsTemplate?sms_sv=" + smsVersion;
        RequestTask.builder()
                .setPath(path)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new AbstractCallback<String>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logWithTag("getSendSMSTemplate", response);
                        callback.onResult(response, null);
                    }
                }).enqueueLast().execute();
    }

    //登出接口
    public static RequestTask logout(ResultCallback<String> callback) {
        // Logout posts an empty JsonParams body, which is logged just before the request is built.
        JsonParams params = new JsonParams();
        Logger2.logMessage("logout: " + params);
        RequestTask requestTask = RequestTask.builder()
                .setCacheEnabled(false)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath("/user/logout")
                .setBody(params)
                .setCallback(new AbstractCallback<String>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        callback.onResult(response, null);
                    }
                }).enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    //修改隐私设置
    public static void updatePrivacy(int state, ResultCallback<String> callback) {
        // The privacy state is sent as a query parameter with caching enabled, and the raw
        // response is returned as the result.
        String path = "/user/updatePrivacy?state=" + state;
        RequestTask.builder()
                .setCacheEnabled(true)
                .setPath(path)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new AbstractCallback<String>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.logResponse(response);
                        callback.onResult(response, null);
                    }
                }).enqueueLast().execute();
    }


}
