/*
 * Builds the numeric keypad from its layout and wires every key to BaseKeyboard.onClick. Digit
 * keys get one-character String tags, so a tap types that digit directly. Control keys get Integer
 * KeyEvent codes that go to handleKey. Unlike the letter keypad, every tag is set while the keys
 * are created, and the class keeps no mode for reset to undo.
 */
package keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sytarex.widget.R;

import com.garteria.view.MaterialButton;

public class NumberKeyboard extends BaseKeyboard {

    public final Context context;

    public NumberKeyboard(ViewGroup parentView, KeyActionListener keyListener) {
        super(parentView, keyListener);
        // rootView is created before createKeys, which inflates with its context and adds the
        // keypad to it.
        context = parentView.getContext();
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        this.rootView = rootView;
        createKeys();
    }

    @Override
    public boolean handleKey(View v, int tag) {
        // The base class takes space, delete, back and enter first; this switch sees only the
        // codes it declined.
        if (!super.handleKey(v, tag)) {
            switch (tag) {
                case KeyEvent.KEYCODE_SYM:
                    // The abc key carries the SYM code, and here it selects the letter keypad
                    // rather than symbols.
                    keyListener.setKeyboardType(TYPE_LETTERS);
                    break;
                case KeyEvent.KEYCODE_DEL:
                    keyListener.delete();
                    break;
                default:
                    return false;
            }
        }

        return true;
    }

    public final void createKeys() {
        View v = View.inflate(rootView.getContext(), R.layout.layout_number_keyboard, null);
        MaterialButton key = null;

        //"0"
        key = (MaterialButton) v.findViewById(R.id.keyboard_0);
        // The String tag is what gets typed: onClick sends its first character, so "0" types '0'.
        key.setTag("0");
        key.setOnClickListener(this);

        //"1"
        key = (MaterialButton) v.findViewById(R.id.keyboard_1);
        key.setTag("1");
        key.setOnClickListener(this);

        //"2"
        key = (MaterialButton) v.findViewById(R.id.keyboard_2);
        key.setTag("2");
        key.setOnClickListener(this);

        //"3"
        key = (MaterialButton) v.findViewById(R.id.keyboard_3);
        key.setTag("3");
        key.setOnClickListener(this);

        //"4"
        key = (MaterialButton) v.findViewById(R.id.keyboard_4);
        key.setTag("4");
        key.setOnClickListener(this);

        //"5"
        key = (MaterialButton) v.findViewById(R.id.keyboard_5);
        key.setTag("5");
        key.setOnClickListener(this);

        //"6"
        key = (MaterialButton) v.findViewById(R.id.keyboard_6);
        key.setTag("6");
        key.setOnClickListener(this);

        //"7"
        key = (MaterialButton) v.findViewById(R.id.keyboard_7);
        key.setTag("7");
        key.setOnClickListener(this);

        //"8"
        key = (MaterialButton) v.findViewById(R.id.keyboard_8);
        key.setTag("8");
        key.setOnClickListener(this);

        //"9"
        key = (MaterialButton) v.findViewById(R.id.keyboard_9);
        key.setTag("9");
        key.setOnClickListener(this);

        //abc keyboard
        key = (MaterialButton) v.findViewById(R.id.keyboard_abc);
        // Integer tag, so onClick passes it to handleKey, which switches to TYPE_LETTERS.
        key.setTag(KeyEvent.KEYCODE_SYM);
        key.setOnClickListener(this);

        //hide
        key = (MaterialButton) v.findViewById(R.id.keyboard_hide);
        key.setTag(KeyEvent.KEYCODE_BACK);
        key.setOnClickListener(this);

        //delete
        key = (MaterialButton) v.findViewById(R.id.keyboard_delete);
        key.setTag(KeyEvent.KEYCODE_DEL);
        key.setOnClickListener(this);
        // A long press calls deleteAll. Returning true consumes it, so no single delete follows.
        key.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                keyListener.deleteAll();
                return true;
            }
        });

        //done
        key = (MaterialButton) v.findViewById(R.id.keyboard_done);
        key.setTag(KeyEvent.KEYCODE_ENTER);
        key.setOnClickListener(this);

        // The keypad takes the shorter screen side as width and the shared keyboard height from
        // KeyboardUtils.
        rootView.addView(v, KeyboardUtils.createKeyboardParams());
    }

    @Override
    public void reset() {
        //do nothing
    }

    @Override
    public void release() {
        //do nothing
    }
}
