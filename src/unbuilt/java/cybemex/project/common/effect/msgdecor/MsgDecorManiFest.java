/*
 * Manifest bean for message box decorations, each entry giving a type and a resource with remote,
 * local, text color and a chunk byte array; find looks an entry up by type.
 */
package cybemex.project.common.effect.msgdecor;

import android.text.TextUtils;

import java.util.List;

import bean.BaseBean2;

public class MsgDecorManiFest implements BaseBean2 {
    public int rev = 0;
    public List<MsgDecorManiFestItem> message_boxs;

    public static class MsgDecorManiFestItem implements BaseBean2 {
        public String message_box_type;
        public MsgDecorManiFestItemResource animate;
    }

    public static class MsgDecorManiFestItemResource implements BaseBean2 {
        public String remote;
        public String local;
        public String textColor;
        public byte[] chunk;
    }

    /**
     * Linear scan returning the first match, or null when the list is null or nothing matches; a
     * null type matches a null message_box_type.
     */
    public MsgDecorManiFestItem find(String type) {
        if (message_boxs == null) return null;
        for (MsgDecorManiFestItem each : message_boxs) {
            if (TextUtils.equals(each.message_box_type, type)) {
                return each;
            }
        }
        return null;
    }
}
