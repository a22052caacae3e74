/*
 * Process-wide enum singleton that tracks the soft keyboard through hidden KeyboardHeightPopup
 * windows attached to activities. registerListener attaches one height-watching popup per activity
 * class name and fans its readings out, as show or dismiss events, to every
 * OnKeyboardHeightListener added through addListener. registerRectBottomListener attaches a
 * separate popup that reports the raw visible-frame bottom. The unRegister methods look up each
 * popup by the same class name, close it and drop it from its map.
 */
package com.garteria.view.keyboard;

import android.app.Activity;

import com.garteria.view.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum KeyboardHeightManager {

    INSTANCE;

    /**
     * Keyed by Activity.getLocalClassName, so two live instances of one activity class share a
     * single entry.
     */
    public Map<String, KeyboardHeightPopup> heightRegisters = new HashMap<>();
    public Map<String, KeyboardHeightPopup> bottomRegisters = new HashMap<>();
    /**
     * Shared by all registered activities: every height popup notifies every listener in this
     * list.
     */
    public List<OnKeyboardHeightListener> listeners = new ArrayList<>();

    public void addListener(OnKeyboardHeightListener onKeyboardHeightListener) {
        listeners.add(onKeyboardHeightListener);
    }

    public void registerListener(Activity activity) {
        KeyboardHeightPopup.OnHeightListener onHeightListener = new KeyboardHeightPopup.OnHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // A height above a quarter of the screen counts as a shown keyboard. On a 2000 px
                // screen the cut is 500, so 700 gives onShow and 120 gives onDismiss. Every
                // reading notifies, so listeners can get repeated onShow or onDismiss calls.
                if (height > DensityUtils.getScreenHeight() / 4) {
                    for (OnKeyboardHeightListener listener : listeners) {
                        listener.onShow(height);
                    }
                } else {
                    for (OnKeyboardHeightListener listener : listeners) {
                        listener.onDismiss();
                    }
                }
            }
        };
        // A second call for the same class name keeps the existing popup, and the listener built
        // above goes unused.
        if (heightRegisters.get(activity.getLocalClassName()) == null) {
            KeyboardHeightPopup keyboardHeightPopup = new KeyboardHeightPopup(activity)
                    .setHeightListener(onHeightListener).show();
            heightRegisters.put(activity.getLocalClassName(), keyboardHeightPopup);
        }
    }

    public void registerRectBottomListener(Activity activity, KeyboardHeightPopup.OnRectBottomListener onRectBottomListener) {
        KeyboardHeightPopup keyboardHeightPopup = new KeyboardHeightPopup(activity)
                .setRectBottomListener(onRectBottomListener).show();
        // Unlike the height popup, a new bottom popup always replaces the old one, which is then
        // dismissed.
        KeyboardHeightPopup previousPopup = bottomRegisters.put(activity.getLocalClassName(), keyboardHeightPopup);
        if (previousPopup != null) {
            previousPopup.dismiss();
        }
    }

    public void unRegisterListener(Activity activity) {
        KeyboardHeightPopup keyboardHeightPopup = heightRegisters.
                get(activity.getLocalClassName());
        if (keyboardHeightPopup != null) {
            // destroy clears the popup's height listener and its pending dispatches before
            // dismissing it.
            keyboardHeightPopup.destroy();
        }
        heightRegisters.remove(activity.getLocalClassName());
    }

    public void unRegisterRectBottomListener(Activity activity) {
        KeyboardHeightPopup keyboardHeightPopup = bottomRegisters.
                get(activity.getLocalClassName());
        if (keyboardHeightPopup != null) {
            // Only dismisses the popup; its rect-bottom listener reference stays set.
            keyboardHeightPopup.dismiss();
        }
        bottomRegisters.remove(activity.getLocalClassName());
    }

    public void unregister(OnKeyboardHeightListener onKeyboardHeightListener) {
        listeners.remove(onKeyboardHeightListener);
    }

    public interface OnKeyboardHeightListener {
        void onShow(int keyboardHeight);

        void onDismiss();
    }

}
