/*
 * Builds a frame's label from the first of index, name or alias that is set, and toString returns
 * that label.
 */
package app.frame;

import android.text.TextUtils;

/**
 * 帧标签
 */
public class FrameLabel {

    /**
     * 索引编号, -1 表示未设置
     */
    public int index = -1;

    /**
     * 名称
     */
    public String name;

    /**
     * 别名
     */
    public String alias;

    /**
     * 构建标签字符串
     * 优先级: index > name > alias
     */
    public String buildLabel() {
        // Index 0 counts as set; for example, index 3 gives "Frame3" even when a name exists.
        if (index != -1) {
            return "Frame" + index;
        }
        // An empty name counts as unset, the same as null; with index -1 and name "a", the result
        // is "Framea".
        if (!TextUtils.isEmpty(name)) {
            return "Frame" + name;
        }
        if (!TextUtils.isEmpty(alias)) {
            return "Frame" + alias;
        }
        // Returned when nothing is set, so callers get an empty string, never null.
        return "";
    }

    @Override
    public String toString() {
        return buildLabel();
    }
}
