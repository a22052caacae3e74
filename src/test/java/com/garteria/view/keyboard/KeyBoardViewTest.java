package com.garteria.view.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyActionListener;
import keyboard.KeyboardUtils;
import keyboard.NumberKeyboard;
import keyboard.SymbolKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sytarex.widget.R;

/**
 * The in-app keyboard: number keys first, letters and symbols on request, key presses passed on
 * to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardViewTest {
    private final List<String> calls = new ArrayList<>();
    private KeyBoardView keyboard;

    @Before
    public void setUp() {
        KeyboardUtils.init(RuntimeEnvironment.getApplication());
        keyboard = new KeyBoardView(new KeyActionListener() {
            @Override public void setKeyboardType(int type) { calls.add("type:" + type); }
            @Override public void input(char input) { calls.add("input:" + input); }
            @Override public void done() { calls.add("done"); }
            @Override public void cancel() { calls.add("cancel"); }
            @Override public void delete() { calls.add("delete"); }
            @Override public void deleteAll() { calls.add("deleteAll"); }
        });
    }

    private void press(int id) {
        View key = keyboard.findViewById(id);
        assertTrue(key.performClick());
    }

    @Test
    public void startsOnNumbersAndPassesKeysOn() {
        assertEquals(2, keyboard.currentType);
        assertTrue(keyboard.currentKeyboard instanceof NumberKeyboard);
        press(R.id.keyboard_5);
        press(R.id.keyboard_delete);
        assertTrue(keyboard.findViewById(R.id.keyboard_delete).performLongClick());
        press(R.id.keyboard_done);
        press(R.id.keyboard_abc);
        assertEquals(List.of("input:5", "delete", "deleteAll", "done", "type:0"), calls);
        assertTrue("asking for letters only tells the listener",
                keyboard.currentKeyboard instanceof NumberKeyboard);
    }

    @Test
    public void lettersFollowShiftAndSymbolsTurnPages() {
        keyboard.setKeyBoardByType(0);
        press(R.id.keyboard_q);
        press(R.id.keyboard_shift);
        press(R.id.keyboard_q);
        press(R.id.keyboard_symbols);
        assertEquals(List.of("input:q", "input:Q", "type:1"), calls);

        keyboard.setKeyBoardByType(1);
        SymbolKeyboard symbols = (SymbolKeyboard) keyboard.currentKeyboard;
        assertSame(symbols.getRootView(), keyboard.getChildAt(0));
        assertEquals(0, symbols.getPage());
        calls.clear();
        View first = symbols.getRootView().findViewWithTag("(");
        first.performClick();
        symbols.handleKey(null, android.view.KeyEvent.KEYCODE_SHIFT_LEFT);
        assertEquals(1, symbols.getPage());
        symbols.getRootView().findViewWithTag("{").performClick();
        symbols.handleKey(null, android.view.KeyEvent.KEYCODE_BACK);
        assertEquals(List.of("input:(", "input:{", "cancel"), calls);
        keyboard.refresh();
        assertEquals("showing the keyboard again resets it to its first page", 0,
                symbols.getPage());
    }
}
