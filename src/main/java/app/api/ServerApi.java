/*
 * Static helpers that each build one server request with RequestTask, queue it with enqueueLast
 * and start it with execute. The request carries a relative URL plus a query string or JsonParams,
 * and most requests also carry the current user token read from GlobalUserState when the builder
 * runs. Each response body reaches an AbstractCallback subclass, whose onSuccess maps it to a bean
 * with GsonParser.fromJson2 (or reads one field with org.json) and passes it to the caller's
 * ResultCallback with a null error. Some helpers return the started task and the rest return
 * nothing. The class keeps no state of its own between calls.
 */
package app.api;

import android.text.TextUtils;

import app.log.Logger2;

import com.cybemex.gamewolfenglish.bean.BannerBean;
import com.cybemex.gamewolfenglish.bean.BlackListBean;
import com.cybemex.gamewolfenglish.bean.FMListBean;
import com.cybemex.gamewolfenglish.bean.HomePlayedResult;
import com.cybemex.gamewolfenglish.bean.PopAnnounceBean;
import com.cybemex.gamewolfenglish.bean.RoomListResult;
import com.cybemex.gamewolfenglish.help.GameModelBean;
import com.cybemex.gamewolfenglish.help.role.GameRoleBean;
import com.cybemex.lib_common.bean.ConfigBean;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.GameModeConfigParser;
import com.cybemex.lib_common.bean.GameRoomListBean;
import com.cybemex.lib_common.bean.HomeFriendsBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.callback2.ResultCallback;
import app.game2.AbstractCallback;
import app.game2.RequestTask;
import app.network2.JsonParams;

import json.GsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
    /**
     * Returns the task after execute has already been called on it, so the caller gets a request
     * that is already in flight. onSuccess uses callback with no null check, so callback must be
     * non-null.
     */
    public static RequestTask fetchBanners(ResultCallback<BannerBean> callback) {
        RequestTask task = RequestTask.builder()
                .setCancelled(true)
                .url("/announcement/list")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        // Logs the raw body before parsing, so the body is still logged when
                        // fromJson2 cannot map it.
                        Logger2.log(result);
                        // The parsed bean goes to onResult with a null error, and whatever
                        // fromJson2 yields for the body is passed on unchanged.
                        BannerBean bean = GsonParser.fromJson2(result, BannerBean.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast();
        task.execute();
        return task;
    }

    /**
     * Follows the same pattern as fetchBanners: the token is sent, the started task is returned
     * and callback must be non-null.
     */
    public static RequestTask fetchPopAnnouncements(ResultCallback<PopAnnounceBean> callback) {
        RequestTask task = RequestTask.builder()
                .setCancelled(true)
                .url("/popup/announcement/list")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        PopAnnounceBean bean = GsonParser.fromJson2(result, PopAnnounceBean.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast();
        task.execute();
        return task;
    }

    /**
     * Sent without a token, unlike most calls here. The null check lets a caller pass no callback,
     * and the parsed config is then dropped.
     */
    @Deprecated
    public static void fetchConfig(ResultCallback<ConfigBean> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/config")
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        ConfigBean bean = GsonParser.fromJson2(result, ConfigBean.class);
                        if (callback != null) {
                            callback.onResult(bean, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }


    /**
     * page is zero-based and is turned into an offset: skip = page * pageSize, so page 2 with
     * pageSize 20 sends skip=40&limit=20, covering items 40 to 59. The product is int arithmetic,
     * so very large values wrap around.
     */
    public static void fetchBlackList(int page, int pageSize, ResultCallback<BlackListBean> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/block/list/withInfo?skip=" + (page * pageSize) + "&limit=" + pageSize)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        // This handler logs nothing, and callback may be null.
                        BlackListBean value = GsonParser.fromJson2(result, BlackListBean.class);
                        if (callback != null) {
                            callback.onResult(value, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Unlike fetchBlackList, the page number is sent as given rather than as an offset: page 3
     * with pageSize 10 sends page=3&limit=10.
     */
    public static void fetchFmList(int page, int pageSize, String countryCode, ResultCallback<FMListBean> callback) {
        String url = "/room/fmList?page=" + page + "&limit=" + pageSize;
        // TextUtils.isEmpty is true for both null and "", so either value sends no country filter
        // at all.
        if (!TextUtils.isEmpty(countryCode)) {
            url = url + "&country_code=" + countryCode;
        }
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        FMListBean value = GsonParser.fromJson2(result, FMListBean.class);
                        if (callback != null) {
                            callback.onResult(value, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Sent without a token. It returns the started task, and callback must be non-null.
     */
    public static RequestTask fetchGameRoles(ResultCallback<GameRoleBean> callback) {
        RequestTask task = RequestTask.builder()
                .setCancelled(true)
                .url("/wolf/role/data")
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        GameRoleBean bean = GsonParser.fromJson2(result, GameRoleBean.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast();
        task.execute();
        return task;
    }

    /**
     * Sends its filters as JsonParams instead of a query string. The two helpers here that send
     * JsonParams are also the only ones built with setCancelled(false).
     */
    public static RequestTask fetchObserverRooms(int page, int pageSize, String countryCode, ResultCallback<GameRoomListBean> callback) {
        JsonParams params = new JsonParams();
        params.put("page", page);
        params.put("limit", pageSize);
        // maxUser, level and statusType are fixed, so a caller can vary only page, limit and the
        // country.
        params.put("maxUser", 4);
        params.put("level", "total");
        params.put("statusType", "all");
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }
        RequestTask task = RequestTask.builder()
                .setCancelled(false)
                .params(params)
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/room/observerList")
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        GameRoomListBean roomListBean = GsonParser.fromJson2(result, GameRoomListBean.class);
                        // onResult runs only for a non-null parse, so a body that maps to null
                        // gets no call back from this handler.
                        if (roomListBean != null) {
                            callback.onResult(roomListBean, null);
                        }
                    }
                })
                .enqueueLast();
        task.execute();
        return task;
    }

    /**
     * type is sent as mode_sv, with no token.
     */
    public static void fetchGameModeConfig(int type, ResultCallback<GameModeConfig> callback) {
        String url = "/config/mode/list?mode_sv=" + type;
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        GameModeConfigParser modeConfigBean = GsonParser.fromJson2(result, GameModeConfigParser.class);
                        if (callback != null) {
                            // Unwraps mode_list from the parser wrapper. A null wrapper becomes a
                            // null value with a null error, so the caller must check the value
                            // itself, not only the error.
                            callback.onResult(modeConfigBean != null ? modeConfigBean.mode_list : null, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * countryCode is appended with no emptiness check, unlike fetchFmList, so an empty code still
     * sends "country_code=" with no value. callback must be non-null.
     */
    public static void fetchRecommendedFamilies(String countryCode, ResultCallback<FamilyBeans> callback) {
        String url = "/group/list_recommend?country_code=" + countryCode;
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        FamilyBeans recommendedFamilyBean = GsonParser.fromJson2(result, FamilyBeans.class);
                        callback.onResult(recommendedFamilyBean, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * The path segment and withInfo=1 are fixed. callback must be non-null.
     */
    public static void fetchHomeFriends(ResultCallback<HomeFriendsBean> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/friend/statuslist/1,2,3?withInfo=1")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        HomeFriendsBean bean = GsonParser.fromJson2(result, HomeFriendsBean.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    public static void fetchRecommendedUsers(List<UserBean> list, int limit, ResultCallback<HomeFriendsBean> callback) {
        StringBuilder excludeBuilder = new StringBuilder();
        if (list != null && list.size() > 0) {
            // Joins the ids with commas and adds a comma only between items, so ids 5, 9 and 12
            // give "5,9,12" and a single id gives just that id. A null element would fail on
            // getId.
            for (int index = 0; index < list.size(); index++) {
                UserBean bean = list.get(index);
                excludeBuilder.append(bean.getId());
                if (index < list.size() - 1) {
                    excludeBuilder.append(",");
                }
            }
        }
        String excludeIds = excludeBuilder.toString();
        String url = "/user/recommends?limit=" + limit;
        // A null or empty list leaves the builder empty, so exclude_ids is left off and only limit
        // is sent.
        if (!TextUtils.isEmpty(excludeIds)) {
            url = url + "&exclude_ids=" + excludeIds;
        }
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        HomeFriendsBean bean = GsonParser.fromJson2(result, HomeFriendsBean.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Sends the token and logs the body, and callback must be non-null.
     */
    public static void fetchPlayedUsers(ResultCallback<HomePlayedResult> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/user/get_played_game_users")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        HomePlayedResult bean = GsonParser.fromJson2(result, HomePlayedResult.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Always asks for page 1 with limit 20 and room_types fm. It takes no paging argument, so this
     * helper never fetches rooms beyond those first 20.
     */
    public static void fetchOwnedFmRooms(ResultCallback<FMListBean> callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("limit", 20);
        jsonParams.put("page", 1);
        jsonParams.put("room_types", "fm");
        RequestTask.builder()
                .setCancelled(false)
                .url("/room/owned_v2")
                .params(jsonParams)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        FMListBean data = GsonParser.fromJson2(result, FMListBean.class);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * maxUser is sent as limit, so it sets the page size. All four values go into the query
     * exactly as given, and no token is attached.
     */
    public static void fetchLudoRooms(int page, int maxUser, String child_type, String statusType, ResultCallback<RoomListResult> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/room/newludoList?page=" + page + "&limit=" + maxUser + "&childType=" + child_type + "&statusType=" + statusType)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        // Any exception from parsing is caught and reported as onResult(null, ex),
                        // so the caller hears about the failure instead of it escaping from
                        // onSuccess.
                        try {
                            RoomListResult data = GsonParser.fromJson2(result, RoomListResult.class);
                            if (callback != null) {
                                callback.onResult(data, null);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, ex);
                            }
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    public static void fetchTaskComplete(ResultCallback<Integer> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/task/info")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt returns 0 when "complete" is absent or not numeric, so a
                            // missing field reads the same as a count of zero. Only a body that is
                            // not a JSON object reaches the catch.
                            int complete = jsonObject.optInt("complete");
                            if (callback != null) {
                                callback.onResult(complete, null);

                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, ex);

                            }
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * Sent without a token. It returns the started task, and callback must be non-null.
     */
    public static RequestTask fetchGameDisplayData(ResultCallback<GameModelBean> callback) {
        RequestTask task = RequestTask.builder()
                .setCancelled(true)
                .url("/wolf/display/data")
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.log(result);
                        GameModelBean bean = GsonParser.fromJson2(result, GameModelBean.class);
                        callback.onResult(bean, null);
                    }
                })
                .enqueueLast();
        task.execute();
        return task;
    }

    /**
     * userId is put straight into the path, so id 42 gives /block/remove/42. The raw response body
     * is handed back unparsed and is not logged.
     */
    public static void removeFromBlockList(String userId, ResultCallback<String> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/block/remove/" + userId)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String result) {
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }
}
