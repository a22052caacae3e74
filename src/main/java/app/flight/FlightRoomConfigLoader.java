/*
 * Fetches the flight-chess room cost configuration and stores it in MmkvStore under the key
 * "FightBuy". On success the callback is not called; the loader only stores the rebuilt bean.
 * Errors and server failures are reported through the callback with a null result.
 */
package app.flight;

import com.cybemex.norlevik.bean.FlightRoomCostBean;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;

import app.toolkit.LogUtils;

import cybemex.project.common.exception.ApiFailedException;

import org.json.JSONObject;

import app.game2.RequestCallback;
import app.game2.RequestTask;

import json.GsonParser;
import json.JsonHelper;

import storage.MmkvStore;

/**
 * 飞行棋房间配置加载器
 * 用于加载飞行棋房间的配置信息，包括价格配置等
 */
public class FlightRoomConfigLoader {

    /**
     * 加载飞行棋房间配置
     */
    public static void loadFlightRoomCosts(ResultCallback<FlightRoomCostBean> callback) {
        // Uses url mode "url_parent" with caching on and the user token, and implements
        // RequestCallback directly instead of going through AbstractCallback.
        RequestTask.builder()
                .setCacheEnabled(true)
                .setUrlMode("url_parent")
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setPath("/hig_games/flyingRoomCfg")
                .setCallback(new RequestCallback() {

                    @Override
                    public void onError(Exception e) {
                        // When callback is null, errors are dropped without even the log line.
                        if (callback != null) {
                            LogUtils.error("TAG", "getFightList: " + e.toString());
                            callback.onResult(null, e);
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (callback != null) {
                            // Server failures carry the error code and message in an
                            // ApiFailedException.
                            callback.onResult(null, new ApiFailedException(errorCode, message));
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogUtils.error("TAG", "getFightList: " + response);
                            // The response is read twice: once into the bean, and once as a raw
                            // JSONObject to pull the "2" and "4" entries of flyingRoomChooseCfg,
                            // which are then parsed on their own into twoPlayer and fourPlayer.
                            FlightRoomCostBean flightRoomCostBean = JsonHelper.fromJson(response, FlightRoomCostBean.class);
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject flyingRoomChooseCfgObj = jsonObject.optJSONObject("flyingRoomChooseCfg");
                            // optString returns "" for a missing key. If flyingRoomChooseCfg
                            // itself is absent, optJSONObject yields null, the resulting exception
                            // is caught below, and nothing is stored.
                            String cash2Str = flyingRoomChooseCfgObj.optString("2");
                            String cash4Str = flyingRoomChooseCfgObj.optString("4");

                            // 将其单独转换
                            FlightRoomCostBean.FlyingRoomChooseCfgDTO.cash cash2 = JsonHelper.fromJson(cash2Str, FlightRoomCostBean.FlyingRoomChooseCfgDTO.cash.class);
                            flightRoomCostBean.flyingRoomChooseCfg.twoPlayer = cash2;


                            FlightRoomCostBean.FlyingRoomChooseCfgDTO.cash cash4 = JsonHelper.fromJson(cash4Str, FlightRoomCostBean.FlyingRoomChooseCfgDTO.cash.class);
                            flightRoomCostBean.flyingRoomChooseCfg.fourPlayer = cash4;
                            // The patched bean is serialized back to JSON so that the stored value
                            // includes the two-player and four-player entries.
                            JSONObject jsonObject1 = GsonParser.toJsonObject(flightRoomCostBean);
                            MmkvStore.getInstance().putString("FightBuy", jsonObject1.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                })
                .enqueueLast()
                .execute();
    }


}
