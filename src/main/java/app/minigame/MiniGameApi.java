/*
 * Sends mini game HTTP requests through RequestTask and turns each outcome into one ResultCallback
 * call that carries either a value or an exception. Each method builds a request with a type tag,
 * a token and a path. It then maps the three RequestCallback outcomes: onError to
 * NetWorkException, onFailed to a failure exception, and onSuccess to parsed data. fetchRank and
 * fetchRoomList take the token from the caller, while fetchGamesList reads it from
 * GlobalUserState. A null callback is accepted everywhere and simply receives nothing.
 */
package app.minigame;

import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRecordReport;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRoomList;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGamesListResult;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;

import app.util4.JsonUtils;

import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.old.common.exception.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.RequestCallback;
import app.game2.RequestTask;

import json.JsonHelper;

public class MiniGameApi {
    /**
     * Posts the report as the JSON body, after serializing it with Gson, and reports the rank read
     * from the response. If the serialized report cannot be parsed into a JSONObject, the request
     * is never sent and the callback is never called; only the stack trace is printed.
     */
    public static void fetchRank(String token, MiniGameRecordReport report, ResultCallback<Integer> callback) {
        try {
            RequestTask.builder()
                    .setType("type_default")
                    .setToken(token)
                    .setPath("/game/get_game_rank")
                    .setBody(new JSONObject(JsonUtils.getGson().toJson(report)))
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onError(Exception error) {
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }

                        @Override
                        public void onFailed(int code, String state) {
                            if (callback != null) {
                                callback.onResult(null, new ApiFailedException(code, state));
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject dataObj = new JSONObject(data);
                                // optInt yields 0 when rank is absent or not numeric, so a missing
                                // rank reaches the callback as 0 rather than as an error.
                                int rank = dataObj.optInt("rank");
                                if (callback != null) {
                                    callback.onResult(rank, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResult(null, new NetWorkException());
                                }
                            }
                        }
                    }).build()
                    .execute();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the room list with the audio request type and decodes the response body with
     * JsonHelper into MiniGameRoomList.
     */
    public static void fetchRoomList(String token, ResultCallback<MiniGameRoomList> callback) {
        try {
            RequestTask.builder()
                    .setType("type_audio")
                    .setToken(token)
                    .setPath("/room/pair/all")
                    .setToken(token)
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onError(Exception error) {
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }

                        @Override
                        public void onFailed(int code, String state) {
                            if (callback != null) {
                                callback.onResult(null, new ApiFailedException(code, state));
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                MiniGameRoomList rooms = JsonHelper.fromJson(data, MiniGameRoomList.class);
                                if (callback != null) {
                                    callback.onResult(rooms, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResult(null, new NetWorkException());
                                }
                            }
                        }
                    }).build()
                    .execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * When scene is true the query in_lobby=1 is appended, so the path becomes
     * /game/list?in_lobby=1; otherwise it stays /game/list.
     */
    public static void fetchGamesList(
            boolean scene,
            ResultCallback<MiniGamesListResult> cb
    ) {
        String url = "/game/list";
        if (scene) {
            url += "?in_lobby=1";
        }

        RequestTask.builder()
                .setType("type_default")
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath(url)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(String res) {
                        // Gson exceptions here are not caught, and a null result skips the
                        // callback, so in either case the callback is not called from here.
                        MiniGamesListResult result = JsonUtils.getGson().fromJson(res, MiniGamesListResult.class);
                        if (result != null && cb != null) {
                            cb.onResult(result, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String ex) {
                        if (cb != null) {
                            // Unlike fetchRank, the failure code is dropped and only the state
                            // text is kept, wrapped in a plain Exception.
                            cb.onResult(null, new Exception(ex));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (cb != null) {
                            cb.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build()
                .execute();
    }


    /**
     * Shorthand for the game list without the lobby filter.
     */
    public static void fetchGames(ResultCallback<MiniGamesListResult> cb) {
        fetchGamesList(false, cb);
    }
}
