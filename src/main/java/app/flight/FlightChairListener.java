package app.flight;

import com.cybemex.norlevik.model.FlightChairUserInfo;

/**
 * 飞行棋麦位监听器
 * 定义麦位相关的回调接口
 */
public interface FlightChairListener {

    /**
     * 麦位准备就绪
     */
    void onChairReady();

    /**
     * 设置麦克风静音状态
     */
    void setMuted(boolean muted);

    /**
     * 设置说话状态
     */
    void setSpeaking(boolean speaking);

    /**
     * 绑定用户信息到麦位
     */
    void bindUser(FlightChairUserInfo userInfo);
}
