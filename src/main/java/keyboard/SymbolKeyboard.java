package keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Symbol keyboard: the characters of one SYMBOL_SETS page in rows of ten, a key that turns to the
 * other page, and the abc, delete, space, done and hide keys. Like the number keyboard, a symbol
 * key carries its character as a String tag and a control key its key code as an Integer tag.
 */
public class SymbolKeyboard extends BaseKeyboard {
    /** Tag of the key that turns to the other symbol page. */
    static final int KEYCODE_PAGE = KeyEvent.KEYCODE_SHIFT_LEFT;
    private static final int KEYS_PER_ROW = 10;

    public final Context context;
    private int page;

    public SymbolKeyboard(ViewGroup parentView, KeyActionListener keyListener) {
        super(parentView, keyListener);
        context = parentView.getContext();
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        this.rootView = rootView;
        createKeys();
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean handleKey(View v, int tag) {
        if (!super.handleKey(v, tag)) {
            switch (tag) {
                case KeyEvent.KEYCODE_SYM:
                    keyListener.setKeyboardType(TYPE_LETTERS);
                    break;
                case KEYCODE_PAGE:
                    page = (page + 1) % SYMBOL_SETS.length;
                    createKeys();
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    public final void createKeys() {
        rootView.removeAllViews();
        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(LinearLayout.VERTICAL);
        String symbols = SYMBOL_SETS[page];
        for (int start = 0; start < symbols.length(); start += KEYS_PER_ROW) {
            LinearLayout row = row();
            for (int i = start; i < Math.min(start + KEYS_PER_ROW, symbols.length()); i++) {
                String symbol = String.valueOf(symbols.charAt(i));
                addKey(row, symbol, symbol);
            }
            keys.addView(row);
        }
        LinearLayout controls = row();
        addKey(controls, "abc", KeyEvent.KEYCODE_SYM);
        addKey(controls, (page + 1) + "/" + SYMBOL_SETS.length, KEYCODE_PAGE);
        addKey(controls, "space", KeyEvent.KEYCODE_SPACE);
        Button delete = addKey(controls, "del", KeyEvent.KEYCODE_DEL);
        delete.setOnLongClickListener(v -> {
            keyListener.deleteAll();
            return true;
        });
        addKey(controls, "done", KeyEvent.KEYCODE_ENTER);
        addKey(controls, "hide", KeyEvent.KEYCODE_BACK);
        keys.addView(controls);
        rootView.addView(keys, KeyboardUtils.createKeyboardParams());
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    private Button addKey(LinearLayout row, String label, Object tag) {
        Button key = new Button(context);
        key.setAllCaps(false);
        key.setText(label);
        key.setTag(tag);
        key.setOnClickListener(this);
        row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return key;
    }

    @Override
    public void reset() {
        if (page != 0) {
            page = 0;
            createKeys();
        }
    }

    @Override
    public void release() {
        //do nothing
    }
}
