/*
 * Builds a QWERTY letter keypad from a layout and turns taps into typed letters or keypad
 * switches. createView collects the 26 letter buttons in row order into letterButtons, so index i
 * matches character i of LETTERS. setKeyTags and setKeyLabels then give each button that character
 * in the current case, and BaseKeyboard.onClick sends a String tag's first character to the
 * KeyActionListener. Control keys carry Integer KeyEvent codes and reach handleKey, which handles
 * shift, symbols and numbers after BaseKeyboard's shared keys. This class sets letter tags only
 * through setKeyTags, reached from refreshKeys and reset, so one of those must run before a letter
 * tap types anything.
 */
package keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sytarex.widget.R;

import com.garteria.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class AlphabetKeyboard extends BaseKeyboard {

    public final Context context;
    /**
     * Character order must match the order createView adds buttons to letterButtons, because
     * setKeyTags gives button i character i. For example, index 10 is 'a', the first key of the
     * second row.
     */
    public static final String LETTERS = "qwertyuiopasdfghjklzxcvbnm";
    /**
     * True while shift is on; toggleShift flips it, and refreshKeys reads it to choose the case of
     * every tag and label.
     */
    public boolean uppercase;
    /**
     * Filled by createView with the 26 letter buttons only, so bindListeners and the tag and label
     * loops never touch control keys.
     */
    public final List<MaterialButton> letterButtons = new ArrayList<MaterialButton>();

    public AlphabetKeyboard(ViewGroup parentView, KeyActionListener callback) {
        super(parentView, callback);
        uppercase = false;
        context = parentView.getContext();
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // rootView must be set before init, because createView inflates with its context and init
        // adds the keypad to it.
        this.rootView = rootView;
        init();
    }

    @Override
    public boolean handleKey(View v, int tag) {
        // The base class handles space, delete, back and enter first. This switch runs only when
        // it returns false: for codes it does not know, and for back after it has called cancel.
        if (!super.handleKey(v, tag)) {
            switch (tag) {
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                    // Shift flips the case flag and the key's icon, then refreshKeys rewrites
                    // every letter's tag and label so the next tap types the new case.
                    toggleShift();
                    refreshKeys();
                    break;
                case KeyEvent.KEYCODE_SYM:
                    keyListener.setKeyboardType(TYPE_SYMBOLS);
                    break;
                case KeyEvent.KEYCODE_NUM:
                    keyListener.setKeyboardType(TYPE_NUMBER);
                    break;
                // Unknown codes return false so the caller can tell the key was not consumed.
                default:
                    return false;
            }
        }

        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void reset() {
        if (uppercase) {
            toggleShift();
        }
        refreshKeys();
    }

    /**
     * Pushes the current case into every letter button's tag and label; the tag decides what
     * onClick types, and the label only what is shown.
     */
    public void refreshKeys() {
        if (uppercase) {
            setKeyTags(uppercase);
            setKeyLabels(uppercase);
        } else {
            setKeyTags(uppercase);
            setKeyLabels(uppercase);
        }
    }

    public void toggleShift() {
        uppercase = !uppercase;
        // The shift key is found by the Integer tag createView gave it. If that tag changed,
        // findViewWithTag would return null and setBitmap would throw.
        final MaterialButton btn = (MaterialButton) rootView.findViewWithTag(KeyEvent.KEYCODE_SHIFT_LEFT);
        // When uppercase turns on, the key shows the keyboard_lowercase bitmap, and it shows
        // keyboard_uppercase when uppercase turns off. The casts require both resources to be
        // bitmap drawables.
        if (uppercase) {
            BitmapDrawable d = (BitmapDrawable) rootView.getContext().getResources().
                    getDrawable(R.drawable.keyboard_lowercase);
            btn.setBitmap(d.getBitmap());
        } else {
            BitmapDrawable d = (BitmapDrawable) rootView.getContext().getResources().
                    getDrawable(R.drawable.keyboard_uppercase);
            btn.setBitmap(d.getBitmap());
        }
    }

    public void init() {
        View view = createView();

        // Buttons are collected during createView, so bindListeners must run after it. The keypad
        // is then added with screen width and the shared keyboard height.
        bindListeners();

        rootView.addView(view, KeyboardUtils.createKeyboardParams());
    }

    public final void bindListeners() {
        for (MaterialButton button : letterButtons) {
            button.setOnClickListener(this);
        }
    }

    public final void setKeyTags(boolean uppercase) {
        for (int i = 0; i < letterButtons.size(); i++) {
            // Button i gets the one-character substring at i in the requested case; for example
            // i=0 gives "q" or "Q", and onClick later types its charAt(0).
            letterButtons.get(i).setTag(
                    !uppercase ? LETTERS.substring(i, i + 1).toLowerCase() 
                    : LETTERS.substring(i, i + 1).toUpperCase());
        }
    }

    public final void setKeyLabels(boolean uppercase) {
        for (int i = 0; i < letterButtons.size(); i++) {
            // Uses the same characters as setKeyTags, so the visible label and the typed character
            // stay in step as long as both get the same flag.
            letterButtons.get(i).setText(
                    !uppercase ? LETTERS.substring(i, i + 1).toLowerCase() 
                    : LETTERS.substring(i, i + 1).toUpperCase());
        }
    }

    public View createView() {
        // Inflated with no parent; init attaches it to rootView with explicit layout params.
        View containView = View.inflate(rootView.getContext(), R.layout.layout_alphabet_keyboard, null);
        MaterialButton btn = null;

        // Q-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_q);
        // The order of these adds fixes each button's index and so its letter from LETTERS.
        // Inserting or reordering one shifts every later letter.
        letterButtons.add(btn);

        // W-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_w);
        letterButtons.add(btn);

        // E-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_e);
        letterButtons.add(btn);

        // R-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_r);
        letterButtons.add(btn);

        // T-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_t);
        letterButtons.add(btn);

        // Y-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_y);
        letterButtons.add(btn);

        // U-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_u);
        letterButtons.add(btn);

        // I-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_i);
        letterButtons.add(btn);

        // O-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_o);
        letterButtons.add(btn);

        // P-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_p);
        letterButtons.add(btn);

        // A-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_a);
        letterButtons.add(btn);

        // S-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_s);
        letterButtons.add(btn);

        // D-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_d);
        letterButtons.add(btn);

        // F-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_f);
        letterButtons.add(btn);

        // G-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_g);
        letterButtons.add(btn);

        // H-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_h);
        letterButtons.add(btn);

        // J-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_j);
        letterButtons.add(btn);

        // K-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_k);
        letterButtons.add(btn);

        // L-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_l);
        letterButtons.add(btn);

        // Z-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_z);
        letterButtons.add(btn);

        // X-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_x);
        letterButtons.add(btn);

        // C-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_c);
        letterButtons.add(btn);

        // V-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_v);
        letterButtons.add(btn);

        // B-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_b);
        letterButtons.add(btn);

        // N-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_n);
        letterButtons.add(btn);

        // M-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_m);
        letterButtons.add(btn);

        // ok-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_done);
        // Control keys get Integer KeyEvent codes, which onClick routes to handleKey instead of
        // typing; enter ends in the listener's done.
        btn.setTag(KeyEvent.KEYCODE_ENTER);
        btn.setOnClickListener(this);

        // handle shift event
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_shift);
        // handleKey and toggleShift both depend on this key having this tag.
        btn.setTag(KeyEvent.KEYCODE_SHIFT_LEFT);
        btn.setOnClickListener(this);

        // delete-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_delete);
        btn.setTag(KeyEvent.KEYCODE_DEL);
        btn.setOnClickListener(this);
        // A long press calls deleteAll. Returning true consumes the press, so the normal single
        // delete does not also fire.
        btn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                keyListener.deleteAll();
                return true;
            }
        });

        // hide-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_hide);
        // Back is handled in BaseKeyboard, which calls cancel.
        btn.setTag(KeyEvent.KEYCODE_BACK);
        btn.setOnClickListener(this);

        // space-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_space);
        btn.setTag(KeyEvent.KEYCODE_SPACE);
        btn.setOnClickListener(this);

        // ! ? 1234-defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_number);
        // NUM opens the number keypad here, and the SYM key below opens the symbol keypad, both
        // through handleKey.
        btn.setTag(KeyEvent.KEYCODE_NUM);
        btn.setOnClickListener(this);

        // !@# --defined
        btn = (MaterialButton) containView.findViewById(R.id.keyboard_symbols);
        btn.setTag(KeyEvent.KEYCODE_SYM);
        btn.setOnClickListener(this);

        return containView;
    }

}
