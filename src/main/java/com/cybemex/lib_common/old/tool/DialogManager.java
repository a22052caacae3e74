/*
 * Keeps at most one Dialog per non-empty string tag in a HashMap. Storing under a tag already held
 * first dismisses the old dialog, and destroy or clearShowingDialog dismisses every showing dialog
 * and empties the map. Null or empty tags are ignored.
 */
package com.cybemex.lib_common.old.tool;

import android.app.Dialog;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.util2.CommonUtils;

import lifecycle.Destroyable;

/**
 * 按标签管理Dialog
 */
public class DialogManager implements Destroyable {

    private final Map<String, Dialog> mDialogMap;

    public DialogManager() {
        mDialogMap = new HashMap<>();
    }

    private void dismissIfHas(String tag) {
        if (mDialogMap.containsKey(tag)) {
            Dialog previous = remove(tag);
            if (previous != null) {
                if (previous.isShowing()) {
                    previous.dismiss();
                }
            }
        }
    }

    public void clearShowingDialog() {
        // The map is cleared only after the loop, not entry by entry, so it does not change while
        // it is being walked.
        CommonUtils.forEachEntry(mDialogMap, (key, dialog) -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        mDialogMap.clear();
    }

    @Override
    public void destroy() {
        clearShowingDialog();
    }

    public Dialog get(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mDialogMap.get(tag);
    }

    public void put(String tag, Dialog dialog) {
        if (TextUtils.isEmpty(tag) || dialog == null) {
            return;
        }
        // If the tag is held, the previous dialog is dismissed even when it is the same instance:
        // calling put("a", d) twice while d is showing leaves d stored but hidden.
        dismissIfHas(tag);
        mDialogMap.put(tag, dialog);
    }

    public void putAndShow(String tag, Dialog dialog) {
        if (TextUtils.isEmpty(tag) || dialog == null) {
            return;
        }
        put(tag, dialog);
        dialog.show();
    }

    /**
     * This only unmaps the dialog; if it is showing, it stays visible.
     */
    public Dialog remove(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mDialogMap.remove(tag);
    }

    public void removeAndDismiss(String tag) {
        Dialog dialog = remove(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
