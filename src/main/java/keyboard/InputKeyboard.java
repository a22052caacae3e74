package keyboard;

import android.widget.EditText;

/**
 * A popup keyboard that edits a bound EditText in place of the system soft input.
 */
public interface InputKeyboard {

    /**
     * 绑定一个等待输入的EditText，显示键盘
     * @param editText 需要输入的EditText
     */
    public void attach(EditText editText);

    /**
     * 设置完成动作的监听器
     * @param listener 完成动作监听器
     */
    public void setDoneListener(KeyboardPopup.DoneListener listener);

    /**
     * 清空待输入文本
     */
    public void clear();

    /**
     * 隐藏键盘
     */
    public void hide();

    /**
     * 键盘是否正在显示
     * @return 正在显示返回true，否则false
     */
    boolean isShowing();
}
