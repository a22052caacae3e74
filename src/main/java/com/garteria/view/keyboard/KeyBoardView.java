/*
 * On-screen keyboard view that builds three keyboards once, shows one at a time, and forwards
 * every key action to the listener given at construction. Keys 0, 1 and 2 hold the alphabet,
 * symbol and number keyboards, and the number keyboard is shown first. setKeyboardType only passes
 * the request on to the listener; the visible keyboard changes only through setKeyBoardByType.
 */
package com.garteria.view.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import keyboard.AlphabetKeyboard;
import keyboard.BaseKeyboard;
import keyboard.KeyActionListener;
import keyboard.KeyboardConstants;
import keyboard.KeyboardUtils;
import keyboard.NumberKeyboard;
import keyboard.SymbolKeyboard;

/**
 * 自定义输入法
 *
 */
public class KeyBoardView extends LinearLayout implements KeyActionListener, KeyboardConstants {
    public final KeyActionListener listener;
    public final Context context;
    public final Map<Integer, BaseKeyboard> keyboards = new ConcurrentHashMap<>();
    // -1 表示尚未选择键盘
    public int currentType = -1;
    public BaseKeyboard currentKeyboard;

    public KeyBoardView(KeyActionListener listener) {
        // The context comes from KeyboardUtils rather than from the caller, and the same one is
        // stored in the context field.
        super(KeyboardUtils.getContext());
        this.listener = listener;
        this.context = KeyboardUtils.getContext();
        initKeyboards();
    }

    @Override
    public void setKeyboardType(int type) {
        if (listener != null) {
            listener.setKeyboardType(type);
        }
    }

    @Override
    public void input(char n) {
        if (listener != null) {
            listener.input(n);
        }
    }

    @Override
    public void done() {
        if (listener != null) {
            listener.done();
        }
    }

    @Override
    public void cancel() {
        if (listener != null) {
            listener.cancel();
        }
    }

    /**
     * Resets the keyboard stored under currentType, so a keyboard must have been chosen first;
     * initKeyboards does that in the constructor.
     */
    public void refresh() {
        keyboards.get(currentType).reset();
    }

    @Override
    public void delete() {
        if (listener != null) {
            listener.delete();
        }
    }

    @Override
    public void deleteAll() {
        if (listener != null) {
            listener.deleteAll();
        }
    }

    public final void initKeyboards() {
        keyboards.put(0, new AlphabetKeyboard(this, this));
        keyboards.put(1, new SymbolKeyboard(this, this));
        keyboards.put(2, new NumberKeyboard(this, this));

        setKeyBoardByType(2);
    }

    public void setKeyBoardByType(int type) {
        // The root view is swapped only when the type changes. Choosing the same type again keeps
        // the view and only resets it. The type must be 0, 1 or 2, the keys filled by
        // initKeyboards.
        if (currentType != type) {
            currentType = type;
            removeAllViews();
            currentKeyboard = keyboards.get(type);
            addView(currentKeyboard.getRootView());
        }

        refresh();

    }
}
