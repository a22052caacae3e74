/*
 * Contract for one editable setting page: it supplies title, placeholder, style and limits,
 * prepares the EditText, and receives the value on save.
 */
package lantaren.settings;

import android.widget.EditText;

import lifecycle.Destroyable;

public interface VoiceSettingPage {
    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取占位符
     */
    String getPlaceholder();

    InputStyle getInputStyle();

    InputConfig getInputConfig();

    /**
     * 初始化编辑器
     */
    void initInputText(EditText editText);

    /**
     * 保存
     */
    void onSaveListener(String value, Destroyable destroyable);
}
