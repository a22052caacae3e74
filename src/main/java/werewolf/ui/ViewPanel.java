package werewolf.ui;

import android.view.View;

/**
 * Implementations may build the view lazily on the first show() call.
 */
public interface ViewPanel {
    /**
     * 返回视图实例
     *
     * @return 视图对象
     */
    View show();

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 释放资源
     */
    void release();

    /**
     * 校验输入
     *
     * @return true表示验证通过，false表示验证失败
     */
    boolean isValid();
}
