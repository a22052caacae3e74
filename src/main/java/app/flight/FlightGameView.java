/*
 * Contract for the flight-chess game screen that logic code drives. It binds a FlightChairListener
 * for seat events, forwards JSON messages to the H5 page through sendToH5, and exposes the room
 * id. It also updates the title, players, turn, status, loading and board state.
 */
package app.flight;

import java.util.List;

import org.json.JSONObject;

public interface FlightGameView {

    /**
     * 绑定点击麦位
     *
     */
    void bindChairListener(FlightChairListener chairListener);

    /**
     * 逻辑层把消息发给 H5
     */
    void sendToH5(JSONObject message);

    /**
     * 获取房间Id
     */
    String getRoomId();

    /**
     * 设置房间标题
     */
    void setRoomTitle(String title);

    void updatePlayers(List<String> players);

    void setTurn(int turn);

    void setStatusText(String text);

    void showLoading(boolean show);


    void startGame();

    void resetBoard();

    void showToast(String msg);

    void refreshView();

    void showMessage(String message);

    void destroy();

}
