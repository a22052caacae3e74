package app.callback3;

/**
 * 点击回调接口
 * 用于处理点击事件的回调
 */
public interface ClickCallback {
    /**
     * 当被点击时调用
     * 执行与点击事件相关的操作
     */
    void onClick();
}
