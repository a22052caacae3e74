/*
 * Keeps popup windows by key; on destroy it dismisses every showing one and then clears the map.
 * Keys are not checked, so a null key is stored like any other.
 */
package cybemex.project.common.tool;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import lifecycle.Destroyable;
import app.util2.CommonUtils;

public class PopWindowManager implements Destroyable {

    private final Map<String, PopupWindow> mPopupWindowMap = new HashMap<>(0);

    @Override
    public void destroy() {
        CommonUtils.forEachEntry(mPopupWindowMap, (key, window) -> {
            if (window.isShowing()) {
                window.dismiss();
            }
        });
        mPopupWindowMap.clear();
    }

    public PopupWindow get(String key) {
        return mPopupWindowMap.get(key);
    }

    public boolean has(String key) {
        return mPopupWindowMap.containsKey(key);
    }


    /**
     * A null window is ignored; a window already under the key is replaced without being
     * dismissed.
     */
    public void put(String key, @NonNull PopupWindow window) {
        if (window == null) {
            return;
        }
        mPopupWindowMap.put(key, window);
    }

    public PopupWindow remove(String key) {
        return mPopupWindowMap.remove(key);
    }

    public void removeAndDismiss(String key) {
        PopupWindow removeVal = remove(key);
        if (removeVal != null) {
            if (removeVal.isShowing()) {
                removeVal.dismiss();
            }
        }
    }


}
