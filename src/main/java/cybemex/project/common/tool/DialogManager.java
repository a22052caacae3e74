/*
 * Tracks dialogs by a non-empty tag so callers can show, look up and close them by name; get, put
 * and remove ignore null or empty tags. Storing under a tag first removes and dismisses any dialog
 * already there. clearShowingDialog, which destroy also runs, dismisses every showing dialog and
 * empties the map.
 */
package cybemex.project.common.tool;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import lifecycle.Destroyable;
import app.util2.CommonUtils;

public class DialogManager implements Destroyable {
    private final Map<String, Dialog> mDialogMap = new HashMap<>();

    /**
     * Goes through remove, so the entry is gone before the dialog is dismissed, and a dialog that
     * is not showing is dropped without a dismiss call.
     */
    private void dismissIfHas(@Nullable String tag) {
        if (mDialogMap.containsKey(tag)) {
            final Dialog dialog = remove(tag);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 清除，关闭展示的对话框
     */
    public void clearShowingDialog() {
        CommonUtils.forEachEntry(mDialogMap, (key, dialog) -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Cleared after the loop rather than inside it, so the map is not changed while it is
        // being iterated.
        mDialogMap.clear();
    }

    @Override
    public void destroy() {
        clearShowingDialog();
    }

    public Dialog get(@Nullable String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mDialogMap.get(tag);
    }

    public boolean hasAndShow(String tag) {
        final Dialog dialog = get(tag);
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    /**
     * 添加一个对话框，
     *
     * @param tag    对话框有个标记
     * @param dialog 对话框
     */
    public void put(@Nullable String tag, @Nullable Dialog dialog) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (dialog == null) {
            return;
        }
        // If the same dialog object is stored again, it is dismissed and then stored back.
        dismissIfHas(tag);
        mDialogMap.put(tag, dialog);
    }

    public void putAndShow(final String tag, final Dialog dialog) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (dialog == null) {
            return;
        }
        put(tag, dialog);
        dialog.show();
    }


    public Dialog remove(@Nullable String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return mDialogMap.remove(tag);
    }

    public void removeAndDismiss(@Nullable String tag) {
        final Dialog dialog = remove(tag);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
