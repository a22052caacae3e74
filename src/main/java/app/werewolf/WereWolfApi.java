/*
 * Wraps the werewolf game's HTTP GET calls. Each method builds a relative URL, gives it to a
 * RequestTask with a RequestCallback, and turns the three outcomes into one ResultCallback call. A
 * network error arrives as a new NetWorkException and a server failure as an Exception holding the
 * response body. A success arrives as a parsed model with a null error, unless parsing throws, in
 * which case that exception is passed on instead. Every method accepts a null callback and then
 * drops the result. getObserverList, getRoomTypes and getSummonedTypes set no token; the others
 * send the global user's token.
 */
package app.werewolf;

import android.text.TextUtils;

import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.model.CardPriceResult;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;

import org.json.JSONObject;

import app.game2.RequestTask;
import app.game2.RequestCallback;

import com.cybemex.lib_common.old.model.voice.model.RoomBlackListResult;

import cybemex.werewolf.achievement.model.ServerAchievementListResult;

import werewolf.model.WereWolfHomeConfig;
import werewolf.model.WereWolfRoomTypeInfo;
import werewolf.model.WerewolfObserverResult;
import werewolf.model.WerewolfSummonedTypeInfo;

import json.GsonParser;

import app.util4.JsonUtils;

import logging.Logger2;

public class WereWolfApi {
    /**
     * ownerId goes into the query string as given, so it must not contain characters that need URL
     * encoding.
     */
    public static void getOwnerRank(String ownerId, final ResultCallback<Integer> callback) {
        RequestTask.builder()
                .isGet(true)
                .url("/room/werewolf_owner_rank" + "?owner_user_id=" + ownerId)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        //网络错误
                        if (callback != null) {
                            // The exception e is not passed on; a caller can only recognise a
                            // network failure by the NetWorkException type.
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        //服务器报错
                        if (callback != null) {
                            // The HTTP status code is dropped; only the response body becomes the
                            // exception message.
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // A body with no "rank" field, or a value that cannot be read as a
                            // number, yields -1 rather than an error; for example {} gives rank
                            // -1. Only a body that is not a JSON object reaches the catch.
                            int rank = jsonObject.optInt("rank", -1);
                            if (callback != null) {
                                // This call sits inside the try. If the callback itself throws,
                                // the catch runs and the callback is called a second time with
                                // that exception.
                                callback.onResult(rank, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }
                })
                .build().execute();
    }

    /**
     * Fetches the werewolf home configuration and parses the whole body into WereWolfHomeConfig.
     */
    public static void getHomeConfig(final ResultCallback<WereWolfHomeConfig> callback) {
        RequestTask.builder()
                .isGet(true)
                .url("/wolf/home/config")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        //网络错误
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        //服务器报错
                        if (callback != null) {
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        try {
                            // Whatever fromJson2 returns, including null, is passed on as a
                            // success with a null error.
                            WereWolfHomeConfig config = GsonParser.fromJson2(res, WereWolfHomeConfig.class);
                            if (callback != null) {
                                callback.onResult(config, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }
                })
                .build().execute();
    }

    /**
     * 获取卡片价格列表
     */
    public static void getCardPrices(final ResultCallback<CardPriceResult> callback) {
        // Unlike the other calls here, this parses with the shared Gson from JsonUtils rather than
        // GsonParser. get_more=1 is sent on every call.
        RequestTask.builder()
                .isGet(true)
                .url("/card/list?get_more=1")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        //网络错误
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        //服务器报错
                        if (callback != null) {
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        try {
                            CardPriceResult result = JsonUtils.getGson().fromJson(res, CardPriceResult.class);
                            if (callback != null) {
                                callback.onResult(result, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }
                })
                .build().execute();
    }


    /**
     * Builds the query from the paging arguments plus the fixed filters statusType=ready,
     * maxUser=1 and from=room. level and roomId are appended as given, so a null value becomes the
     * text "null". Example: page 2, limit 20, level "5", roomId "r1" and no country code give
     * /room/observerList?page=2&limit=20&level=5&statusType=ready&maxUser=1&from=room&roomId=r1.
     */
    public static void getObserverList(int page,int limit,String level,String roomId,String countryCode,ResultCallback<WerewolfObserverResult> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("/room/observerList");
        builder.append("?page=");
        builder.append(page);
        builder.append("&limit=");
        builder.append(limit);
        builder.append("&level=");
        builder.append(level);
        builder.append("&statusType=");
        builder.append("ready");
        builder.append("&maxUser=");
        builder.append(1);
        builder.append("&from=");
        builder.append("room");
        builder.append("&roomId=");
        builder.append(roomId);
        // country_code is added only when it is non-empty, so null and "" both leave it out.
        if (!TextUtils.isEmpty(countryCode)) {
            builder.append("&country_code=");
            builder.append(countryCode);
        }
        RequestTask.builder()
                .isGet(true)
                .url(builder.toString())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        //网络错误
                        Logger2.d("getObserverList", "onError: "+e);
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        //服务器报错
                        Logger2.d("getObserverList", "onFailed: "+res);
                        if (callback != null) {
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        Logger2.d("getObserverList", "onSuccess: "+res);
                        try {
                            WerewolfObserverResult result = GsonParser.fromJson2(res, WerewolfObserverResult.class);
                            if (callback != null) {
                                callback.onResult(result, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }
                })
                .build().execute();

    }


    /**
     * Fetches the room type data into WereWolfRoomTypeInfo, with the same outcome handling as
     * getHomeConfig.
     */
    public static void getRoomTypes(final ResultCallback<WereWolfRoomTypeInfo> callback) {
        RequestTask.builder()
                .isGet(true)
                .url("/wolf/type/data")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        //网络错误
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        //服务器报错
                        if (callback != null) {
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        try {
                            WereWolfRoomTypeInfo info = GsonParser.fromJson2(res, WereWolfRoomTypeInfo.class);
                            if (callback != null) {
                                callback.onResult(info, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }
                })
                .build().execute();
    }

    /**
     * Reads the summoned types from the observer_type_v1 endpoint and logs every outcome, the raw
     * body included, under getSummonedTypes.
     */
    public static void getSummonedTypes(final ResultCallback<WerewolfSummonedTypeInfo> callback) {
        RequestTask.builder()
                .isGet(true)
                .url("/room/observer_type_v1")
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        Logger2.d("getSummonedTypes", "onError: "+e);
                        //网络错误
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        Logger2.d("getSummonedTypes", "onFailed: "+res);
                        //服务器报错
                        if (callback != null) {
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        Logger2.d("getSummonedTypes", "onSuccess: "+res);
                        try {
                            WerewolfSummonedTypeInfo info = GsonParser.fromJson2(res, WerewolfSummonedTypeInfo.class);
                            if (callback != null) {
                                callback.onResult(info, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }
                })
                .build().execute();
    }


    // ------------------------------------------------------------------ achievements and the room's black list

    /**
     * A user's achievements (honors) by group. Failures reach the callback as in the calls above.
     */
    public static void fetchAchievements(String userId, final ResultCallback<ServerAchievementListResult> callback) {
        get("/werewolf/honor/list?user_id=" + userId, ServerAchievementListResult.class, callback);
    }

    /**
     * One page (1-based) of a room's black list, with the list's full length.
     */
    public static void getVoiceBlacklist(String roomId, int page, int pageSize, final ResultCallback<RoomBlackListResult> callback) {
        get("/room/block/getblockinfo?room_id=" + roomId + "&page=" + page + "&page_size=" + pageSize, RoomBlackListResult.class, callback);
    }

    /**
     * Shared GET helper for the two calls above it. It sends the token, maps network and server
     * failures the same way as the inline handlers, and parses the body into the given class with
     * GsonParser.fromJson2. Callers concatenate ids into the URL unencoded.
     */
    private static <T> void get(String url, Class<T> type, final ResultCallback<T> callback) {
        RequestTask.builder()
                .isGet(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        if (callback != null) {
                            callback.onResult(null, new Exception(res));
                        }
                    }

                    @Override
                    public void onSuccess(String res) {
                        T value;
                        // Only the parse sits inside the try. An exception thrown by the callback
                        // is therefore not caught here and cannot cause a second callback call,
                        // unlike the inline handlers above.
                        try {
                            value = GsonParser.fromJson2(res, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                            // Returning here keeps a failed parse from also reporting a success.
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(value, null);
                        }
                    }
                })
                .build().execute();
    }
}
