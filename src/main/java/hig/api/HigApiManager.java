/*
 * Static wrappers around the game-control HTTP endpoints for a room: listing games, reading game
 * state, reading the current game status, toggling visibility, and starting or stopping a game.
 * Each method builds a JSON body, then a RequestTask with useGet(false), the token from
 * GlobalUserState, hostType url_custom and a full URL made from a base plus one of the path
 * constants, and executes it with a RequestCallback. Results reach the caller only through the
 * ResultCallback of the three fetch methods. The other three hand a business failure message to
 * ToastUtils and otherwise give no feedback. The base URL is GameConfig.serverUrl everywhere
 * except fetchCurGameStatus, which uses CodePushKeys.BASE_URL.
 */
package hig.api;

import android.util.Log;

import com.cybemex.lib_common.old.model.voice.model.CurGameStatusBean;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;
import com.cybemex.lib_common.old.model.ServerActionRoomGameState;
import com.cybemex.lib_datasource.GlobalUserState;

import app.support2.CodePushKeys;

import app.callback2.ResultCallback;

import app.toolkit.ToastUtils;

import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.old.common.exception.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.RequestTask;
import app.game2.RequestCallback;
import app.game2.GameConfig;

import json.JsonHelper;

public class HigApiManager {

    public static final String TAG = "HigApiManager";

    public static final String PATH_GET_SERVER = "/getHigServer";
    public static final String PATH_START_GAME = "/gameCtrl/startHigGame";
    public static final String PATH_GAME_LIST = "/gameCtrl/getHigGameList";
    public static final String PATH_GAME_STATUS = "/gameCtrl/getHigGameStatus";
    public static final String PATH_CUR_GAME_STATUS = "/gameCtrl/getCurGameStatus";
    public static final String PATH_STOP_GAME = "/gameCtrl/stopHigGame";
    public static final String PATH_SET_VISIBLE = "/gameCtrl/setHigVisible";

    /**
     * Posts roomId and parses the response into ServerActionRoomGameListResult. Of the methods
     * here, only this one reports transport errors and business failures to the callback, as
     * NetWorkException and as ApiFailedException carrying the server code and message. Success and
     * failure both arrive through onResult(value, error), with the other argument null.
     */
    public static void fetchGameList(String roomId,ResultCallback<ServerActionRoomGameListResult> callback){
        JSONObject json = new JSONObject();
        try {
            // If roomId is null, org.json's put removes the key instead of storing it, so the body
            // carries no roomId. A JSONException here is only printed, and the request is still
            // sent.
            json.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .hostType("url_custom")
                .fullUrl(GameConfig.serverUrl + PATH_GAME_LIST)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {    // 请求成功
                        // When JsonHelper.fromJson returns null, the callback is not invoked, so
                        // the caller receives neither a result nor an error.
                        ServerActionRoomGameListResult result = JsonHelper.fromJson(data,ServerActionRoomGameListResult.class);
                        if(result!=null){
                            // Logs the character length of the raw response string, not the number
                            // of games.
                            Log.i(TAG,"background request success size ="+data.length());
                            callback.onResult(result,null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {   //  请求错误
                        if(callback!=null){
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {     //业务错误
                        if(callback!=null){
                            callback.onResult(null,new ApiFailedException(code,message));
                        }
                    }

                })
                .build()// 创建任务
                .execute();// 执行任务
    }

    /**
     * Posts roomId and delivers the parsed ServerActionRoomGameState with a null error, and the
     * parsed value may itself be null. Transport errors produce no callback, and business failures
     * produce only a toast, so a caller waiting on the callback gets nothing in those cases.
     */
    public static void fetchGameState(String roomId, ResultCallback<ServerActionRoomGameState> callback){
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .hostType("url_custom")
                .fullUrl(GameConfig.serverUrl + PATH_GAME_STATUS)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {    // 请求成功
                        ServerActionRoomGameState response = JsonHelper.fromJson(data,ServerActionRoomGameState.class);
                        callback.onResult(response,null);
                    }

                    @Override
                    public void onError(Exception e) {   //  请求错误

                    }

                    @Override
                    public void onFailed(int code, String errMsg) {     //业务错误
                        ToastUtils.enqueueIfNotEmpty(errMsg);
                    }

                })
                .build()// 创建任务
                .execute();// 执行任务
    }

    /**
     * Same shape as fetchGameState but for CurGameStatusBean. Its base is CodePushKeys.BASE_URL
     * rather than GameConfig.serverUrl, so the two status calls reach different hosts whenever
     * those bases differ.
     */
    public static void fetchCurGameStatus(String roomId,ResultCallback<CurGameStatusBean> callback){
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .hostType("url_custom")
                .fullUrl(CodePushKeys.BASE_URL + PATH_CUR_GAME_STATUS)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {    // 请求成功
                        CurGameStatusBean response = JsonHelper.fromJson(data,CurGameStatusBean.class);
                        callback.onResult(response,null);
                    }

                    @Override
                    public void onError(Exception e) {   //  请求错误
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {     //业务错误
                        ToastUtils.enqueueIfNotEmpty(errMsg);
                    }
                })
                .build()// 创建任务
                .execute();// 执行任务
    }

    /**
     * Sends roomId, gameType and the visible boolean without a caller callback. Success and
     * transport errors are ignored, and only a business failure message is shown.
     */
    public static void setGameVisible(String roomId,String gameType,boolean visible){
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("gameType",gameType);
            json.put("visible",visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .hostType("url_custom")
                .fullUrl(GameConfig.serverUrl + PATH_SET_VISIBLE)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {    // 请求成功

                    }

                    @Override
                    public void onError(Exception e) {   //  请求错误

                    }

                    @Override
                    public void onFailed(int code, String errMsg) {     //业务错误
                        ToastUtils.enqueueIfNotEmpty(errMsg);
                    }

                })
                .build()// 创建任务
                .execute();// 执行任务
    }

    /**
     * Sends roomType, roomId, gameType and broadcast set to 1, with no caller callback. The only
     * feedback is the toast on a business failure.
     */
    public static void startGame(String roomType,String roomId,String gameType){
        JSONObject json = new JSONObject();
        try {
            json.put("roomType", roomType);
            json.put("roomId", roomId);
            json.put("gameType",gameType);
            json.put("broadcast",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .hostType("url_custom")
                .fullUrl(GameConfig.serverUrl + PATH_START_GAME)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {    // 请求成功

                    }

                    @Override
                    public void onError(Exception e) {   //  请求错误

                    }

                    @Override
                    public void onFailed(int code, String errMsg) {     //业务错误
                        ToastUtils.enqueueIfNotEmpty(errMsg);
                    }

                })
                .build()// 创建任务
                .execute();// 执行任务
    }

    /**
     * Mirrors startGame without roomType and posts to PATH_STOP_GAME.
     */
    public static void stopGame(String roomId,String gameType){
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", roomId);
            json.put("gameType",gameType);
            json.put("broadcast",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .hostType("url_custom")
                .fullUrl(GameConfig.serverUrl + PATH_STOP_GAME)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String data) {    // 请求成功

                    }

                    @Override
                    public void onError(Exception e) {   //  请求错误

                    }

                    @Override
                    public void onFailed(int code, String errMsg) {     //业务错误
                        ToastUtils.enqueueIfNotEmpty(errMsg);
                    }

                })
                .build()// 创建任务
                .execute();// 执行任务
    }

}
