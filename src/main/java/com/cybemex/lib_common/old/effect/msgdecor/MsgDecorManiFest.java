/*
 * Describes message-box decorations as a revision number plus a list of entries, each tying a box
 * type to the resource the toolkit paints: a local cache key, a remote name, a text color and
 * nine-patch chunk bytes.
 */
package com.cybemex.lib_common.old.effect.msgdecor;

import android.text.TextUtils;

import java.util.List;

import app.callback2.ActionModel;

public class MsgDecorManiFest implements ActionModel{

    public int rev = 0;
    public List<MsgDecorManiFestItem> message_boxs;

    /**
     * A linear scan that returns the first entry whose type equals the argument, so with duplicate
     * types the earliest wins. A null list or no match gives null.
     */
    public MsgDecorManiFestItem find(String type) {
        String keyType = type;
        List<MsgDecorManiFestItem> list = message_boxs;
        if (list == null) return null;
        for (MsgDecorManiFestItem item : list) {
            if (TextUtils.equals(item.message_box_type, keyType)) {
                return item;
            }
        }
        return null;
    }

    public static class MsgDecorManiFestItem implements ActionModel {
        public String message_box_type;
        public MsgDecorManiFestItemResource animate;
    }

    public static class MsgDecorManiFestItemResource implements ActionModel {
        public String local;
        public String remote;
        public String textColor;
        public byte[] chunk;
    }
}
